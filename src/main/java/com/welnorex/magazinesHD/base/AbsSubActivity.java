package com.welnorex.magazinesHD.base;

import android.app.Activity;

import com.httpframework.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab hosted by {@link AbsActivityGroup}.
 */
public abstract class AbsSubActivity extends Activity {

	/** The requests this tab has sent. */
	protected List<BaseRequest> requestList = new ArrayList<BaseRequest>();

	/** The text the group shows as the title while this tab is shown. */
	public abstract String setTitle();
}

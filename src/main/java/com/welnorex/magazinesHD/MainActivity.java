/*
 * Hosts the four tab screens in AbsActivityGroup. It supplies the layout, radio button ids, icons,
 * labels and activity classes that the base class turns into tabs, and starts an update check when
 * created.
 */
package com.welnorex.magazinesHD;

import android.app.Activity;
import android.os.Bundle;

import com.welnorex.magazinesHD.base.AbsActivityGroup;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends AbsActivityGroup {
	public static MainActivity self;
	public static MainActivity getInstance() {
		if (self != null) {
			return self;
		}
		return null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so getInstance already returns this activity while the
		// base class sets up the tabs.
		self = this;
		super.onCreate(savedInstanceState);
		// Lets the update check run on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}
	
	protected int getLayoutResourceId() {
		return R.layout.activity_main;
	}

	/**
	 * These arrays and the ones below list their entries in the same order. Position 2, for
	 * example, holds the bookmark tab's button, icon, label and BookmarkActivity.
	 */
	protected int[] getRadioButtonIds() {
		return new int[] { R.id.activity_group_radioButton0,
				R.id.activity_group_radioButton1, R.id.activity_group_radioButton2, R.id.activity_group_radioButton3 };
	}

	protected int[] getRadioButtonImageIds() {
		return new int[] { R.drawable.radio_btn_1, R.drawable.radio_btn_2, R.drawable.radio_btn_3, R.drawable.radio_btn_4 };
	}

	protected String[] getRadioButtonTexts() {
		return new String[] { getString(R.string.tab_magazine_list), getString(R.string.tab_my_magazine), getString(R.string.tab_bookmark), getString(R.string.tab_about_us) };
	}

	@SuppressWarnings("unchecked")
	public Class<? extends Activity>[] getClasses() {
		Class[] classes = { MagazinesListActivity.class, MyMagazinesActivity.class, BookmarkActivity.class, AboutActivity.class };
		return classes;
	}

}

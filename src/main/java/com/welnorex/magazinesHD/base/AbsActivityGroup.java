/*
 * Builds a tabbed screen from four arrays that a subclass supplies and that are matched by index:
 * button ids, icons, labels and activity classes. onCreate labels the buttons and checks the first
 * one, and every check runs showTab. showTab starts that index's activity through the
 * LocalActivityManager under its class name and puts its window into the container. The title bar
 * shows the text that an AbsSubActivity tab returns from setTitle().
 */
package com.welnorex.magazinesHD.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnorex.magazinesHD.R;

/**
 * Bottom bar of radio buttons, each hosting one tab activity in the container above it.
 */
public abstract class AbsActivityGroup extends ActivityGroup {

	private FrameLayout mContainer;
	private RadioGroup mRadioGroup;
	private TextView mTitle;

	protected abstract int getLayoutResourceId();

	/**
	 * Tab order: index 0 is the tab shown first, and every other array is read at the same index
	 * as this one.
	 */
	protected abstract int[] getRadioButtonIds();

	protected abstract int[] getRadioButtonImageIds();

	protected abstract String[] getRadioButtonTexts();

	public abstract Class<? extends Activity>[] getClasses();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResourceId());
		mContainer = (FrameLayout) findViewById(R.id.activity_group_container);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mRadioGroup = (RadioGroup) findViewById(R.id.activity_group_radioGroup);

		int[] ids = getRadioButtonIds();
		int[] images = getRadioButtonImageIds();
		String[] texts = getRadioButtonTexts();
		// texts, images and getClasses() must be at least as long as ids, or indexing them throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ids.length; i++) {
			RadioButton button = (RadioButton) findViewById(ids[i]);
			button.setText(texts[i]);
			// The icon is the top drawable, so it sits above the label.
			button.setCompoundDrawablesWithIntrinsicBounds(0, images[i], 0, 0);
		}
		// The listener is set before the first check below, so that check goes through showTab and
		// fills the container.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId);
			}
		});
		// Needs at least one button id, because an empty array throws here.
		setCurrentTab(ids[0]);
	}

	/** Checks the given radio button, which shows its tab. */
	public void setCurrentTab(int radioButtonId) {
		mRadioGroup.check(radioButtonId);
	}

	/**
	 * Finds the index of the checked id and starts the class at that index, then makes its window
	 * the container's only child. An id that is not in the list changes nothing.
	 */
	private void showTab(int radioButtonId) {
		int[] ids = getRadioButtonIds();
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != radioButtonId) {
				continue;
			}
			Class<? extends Activity> cls = getClasses()[i];
			Window window = getLocalActivityManager().startActivity(cls.getName(), new Intent(this, cls));
			// Removing the views first leaves only the current tab's window in the container,
			// while the earlier tab's activity stays with the manager.
			mContainer.removeAllViews();
			mContainer.addView(window.getDecorView(), new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			Activity tab = getLocalActivityManager().getActivity(cls.getName());
			// A tab that is not an AbsSubActivity leaves the previous title in place.
			if (tab instanceof AbsSubActivity) {
				mTitle.setText(((AbsSubActivity) tab).setTitle());
			}
		}
	}
}

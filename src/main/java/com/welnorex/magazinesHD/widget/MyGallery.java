/*
 * Replaces the Gallery's fling with a one-page step: a swipe right goes back a page and a swipe
 * left goes forward. The new position is pushed to the thumbnail gallery and to the reader's seek
 * bar. setGallery must run before the first fling.
 */
package com.welnorex.magazinesHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.welnorex.magazinesHD.ViewMagazineActivity;

/**
 * The reader's page gallery: a swipe turns one page and moves the thumbnails and the seek bar along.
 */
public class MyGallery extends Gallery {

	/** The page shown; the reader's seek bar keeps it in step. */
	public int mPosition = 0;
	private Gallery mBottom;
	private ViewMagazineActivity mActivity;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * mBottom and mActivity stay null until this is called, and onFling uses both.
	 */
	public void setGallery(MyGallery top, Gallery bottom, ViewMagazineActivity activity) {
		mBottom = bottom;
		mActivity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the direction counts, so a fast swipe still moves one page; from mPosition 3, a
		// velocityX of 900 gives 2.
		int position = mPosition + (velocityX > 0 ? -1 : 1);
		if (position >= 0 && position < getCount()) {
			setSelection(position, true);
			mBottom.setSelection(position, true);
			mActivity.mSeekbar.setProgress(position);
		}
		// Returns true even at the first or last page, so the fling is consumed and the gallery
		// does not scroll on its own.
		return true;
	}
}

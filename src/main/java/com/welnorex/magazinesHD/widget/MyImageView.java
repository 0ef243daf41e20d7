/*
 * An ImageView made in code for the reader's galleries; layoutToCenter() switches it to FIT_CENTER
 * so the whole page shows.
 */
package com.welnorex.magazinesHD.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * A page image in the reader's galleries.
 */
public class MyImageView extends ImageView {

	/** imageWidth and imageHeight are the bitmap's; the view scales from the bitmap itself. */
	public MyImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
	}

	/** Shows the whole image, scaled to fit and centred. */
	public void layoutToCenter() {
		setScaleType(ScaleType.FIT_CENTER);
	}
}

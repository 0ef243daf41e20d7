/*
 * Shows a magazine's detail popup with its title, a time label, a cover image and a button whose
 * label depends on whether the magazine is already downloaded. The constructor only stores these
 * values. onCreate binds them to the views and asks an image cache to load the cover. The cache
 * reports back through callListener, which sets the image on the view. show() then restyles the
 * window: fade animation, transparent background and zero position offsets.
 */
package com.welnorex.magazinesHD.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.magazinesHD.R;
import com.trinea.java.common.ObjectUtils;
import com.trinea.java.common.StringUtils;

public class CustomDialog extends Dialog {

	private ImageSDCardCache imageCache;
	private Window window = null;
	String mTitle = "";
	String mTime = "";
	boolean mIsdownload = false;
	String mImg = "";

	private ImageView ibCoverImg;
	private TextView tvTitle;
	private TextView tvTime;
	private Button btnDownload;

	/**
	 * Values are only kept here; they reach the views in onCreate, which runs when the dialog is
	 * first created or shown.
	 */
	public CustomDialog(Context context, String mTitle, String mTime, boolean mIsdownload,
			String mImg) {
		super(context);
		this.mTitle = mTitle;
		this.mTime = mTime;
		this.mIsdownload = mIsdownload;
		this.mImg = mImg;
		// callListener is a field initializer, so it runs before this constructor body and is
		// already non-null when passed to the cache.
		imageCache = new ImageSDCardCache(callListener, 256);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazine_detail_popup);
		ibCoverImg = (ImageView) findViewById(R.id.bookdetail_book_icon);
		tvTitle = (TextView) findViewById(R.id.bookdetail_book_title);
		tvTime = (TextView) findViewById(R.id.bookdetail_book_label);
		btnDownload = (Button) findViewById(R.id.bookdetail_book_purchase_button);
		tvTitle.setText(mTitle);
		tvTime.setText(mTime);
		// A downloaded magazine gets a "Read" label (阅读); otherwise the label is "Download" (下载).
		if (mIsdownload) {
			btnDownload.setText("阅读");
		} else {
			btnDownload.setText("下载");
		}
		// The image arrives asynchronously through callListener.onImageLoaded, not as a return
		// value.
		imageCache.loadImageFile(mImg, ibCoverImg);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void show() {
		super.show();
		// Window attributes are set after super.show(), on every show; offsets of 0,0 keep the
		// window at its gravity position.
		windowDeploy(0, 0);
	}

	/**
	 * 设置窗口显示
	 */
	private void windowDeploy(int x, int y) {
		window = getWindow(); // 得到对话框的窗口
		window.setWindowAnimations(R.anim.fade); // 设置窗口弹出动画
		window.setBackgroundDrawableResource(R.color.transparent); // 设置对话框背景为透明
		WindowManager.LayoutParams wl = window
				.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = x; // x小于0左移所有控件，反之右移
		wl.y = y; // y小于0上移，反之下移
		window.setAttributes(wl);
	}

	ImageSDCardCache.OnImageSDCallListener callListener = new ImageSDCardCache.OnImageSDCallListener() {
		private static final long serialVersionUID = 1L;

		@Override
		public void onImageLoaded(String imageUrl, String imagePath, View view) {
			// The image is applied only if the view has no tag or its tag equals this URL.
			if (view.getTag() == null
					|| ObjectUtils.isEquals((String) view.getTag(), imageUrl)) {
				if (!StringUtils.isEmpty(imagePath) && view != null) {
					Drawable d = Drawable.createFromPath(imagePath);
					// createFromPath returns null when the file can't be decoded; the current
					// image is then left unchanged.
					if (d != null)
						((ImageView) view).setImageDrawable(d);
				}
			}
		}

	};
}

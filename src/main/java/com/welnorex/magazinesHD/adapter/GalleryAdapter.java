/*
 * Supplies full-size magazine pages to a Gallery, decoding each page file found under mPath and
 * caching bitmaps by image name in soft references. getView checks the cache first. On a miss it
 * decodes the file, stores a soft reference and builds a MyImageView for it. A new view is built
 * on every call. mType chooses between filling the gallery and a fixed 120 by 160 cell.
 */
package com.welnorex.magazinesHD.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.welnorex.magazinesHD.R;
import com.welnorex.magazinesHD.model.MagazineImage;
import com.welnorex.magazinesHD.util.ImageUtil;
import com.welnorex.magazinesHD.util.LogUtil;
import com.welnorex.magazinesHD.widget.MyImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：杂志页面Gallery Adapter
 * 
 */
public class GalleryAdapter extends BaseAdapter {
	/**
	 * Resource id read from the gallery_bg styleable in the constructor, 0 if it is unset. It
	 * becomes each page's background.
	 */
	int mGalleryItemBackground;
	private Context mContext;
	/**
	 * Kept by reference, so getCount follows any later change in the list's size.
	 */
	private List<MagazineImage> lis;
	// 带缓存的Gallery控件的实现
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	/**
	 * This field is never assigned; getView declares its own local srf instead.
	 */
	private SoftReference<Bitmap> srf = null;
	private String mPath;
	private int mType;

	public GalleryAdapter(Context c, List<MagazineImage> li, String path,
			int type) {
		this.mContext = c;
		this.lis = li;
		this.mPath = path;
		mType = type;
		TypedArray mTypeArray = mContext
				.obtainStyledAttributes(R.styleable.gallery_bg);
		mGalleryItemBackground = mTypeArray.getResourceId(0, 0);
		mTypeArray.recycle();
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public int getCount() {
		return lis.size();
	}

	/**
	 * Returns the position, not the MagazineImage.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// For a name not yet cached, reference is null and get() throws. The catch leaves bit
		// null, so this case and a cleared reference both lead to decoding.
		SoftReference<Bitmap> reference = imageCache.get(lis.get(position).getImgName());
		Bitmap bit = null;
		try {
			bit = reference.get();
		} catch (Exception e) {
		}
		// For every other page whose soft-referenced bitmap is still alive, this logs and calls
		// System.gc(). The cache entries themselves are left in place.
		for (int i = 0; i < lis.size(); i++) {
			SoftReference<Bitmap> srfR;
			if (i != position) {
				srfR = imageCache.get(lis.get(i).getImgName());
				Bitmap src = null;
				try {
					src = srfR.get();
				} catch (Exception e) {
				}
				if (src != null) {
					LogUtil.Log("清除缓存");
					System.gc();
				}
			}
		}
		MyImageView i = null;
		if (bit != null) {
			LogUtil.Log("从缓存读取");
			i = new MyImageView(mContext, bit.getWidth(), bit.getHeight());
			i.layoutToCenter();
			// An mType of 1 fills the gallery in both directions. Any other value gives a fixed
			// 120 by 160 cell with the bitmap stretched by FIT_XY.
			if (mType == 1) {
				i.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			} else {
				i.setScaleType(ImageView.ScaleType.FIT_XY);
				i.setLayoutParams(new Gallery.LayoutParams(120, 160));
			}
			i.setImageBitmap(bit);
			i.setBackgroundResource(mGalleryItemBackground);
		} else {
			LogUtil.Log("从内存读取");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 by 1500 page takes 3,000,000
			// bytes rather than 6,000,000.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bm = BitmapFactory.decodeFile(ImageUtil
					.getImagePathFromList(lis.get(position).getImgName(), mPath),
					options);
			// A null bm is cached too, and a later lookup finds null and decodes again.
			SoftReference<Bitmap> srf = new SoftReference<Bitmap>(bm);
			imageCache.put(lis.get(position).getImgName(), srf);
			// A missing or undecodable file gives no bitmap, and the page stays blank.
			i = new MyImageView(mContext, bm == null ? 0 : bm.getWidth(), bm == null ? 0 : bm.getHeight());
			i.layoutToCenter();
			if (mType == 1) {
				i.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
			} else {
				i.setScaleType(ImageView.ScaleType.FIT_XY);
				i.setLayoutParams(new Gallery.LayoutParams(120, 160));
			}
			i.setImageBitmap(bm);
			i.setBackgroundResource(mGalleryItemBackground);
		}
		// A new view is built on every call, because convertView is not reused.
		return i;
	}

}

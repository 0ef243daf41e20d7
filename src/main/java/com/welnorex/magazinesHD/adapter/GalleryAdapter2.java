/*
 * Supplies small, subsampled page thumbnails to a Gallery, caching each bitmap by image name in a
 * soft reference. getView reuses a cached bitmap if its reference has not been cleared. Otherwise
 * it decodes the thumbnail file under mPath and caches the result. A new MyImageView is built on
 * every call, sized from mType.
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
 * 描述：杂志缩略图Gallery Adapter
 * 
 */
public class GalleryAdapter2 extends BaseAdapter {
	/**
	 * Resource id read from the gallery_bg styleable in the constructor, 0 if it is unset. It
	 * becomes each thumbnail's background.
	 */
	int mGalleryItemBackground;
	private Context mContext;
	/**
	 * Kept by reference, so getCount follows the caller's list.
	 */
	private List<MagazineImage> lis;
	// 带缓存的Gallery控件的实现
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	private SoftReference<Bitmap> srf = null;
	private String mPath;
	private int mType;

	public GalleryAdapter2(Context c, List<MagazineImage> li, String path,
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
		// An uncached name gives a null reference whose get() throws. The catch turns this into a
		// miss, the same as a reference the collector has cleared.
		SoftReference<Bitmap> reference = imageCache.get(lis.get(position).getImgName());
		Bitmap bit = null;
		try {
			bit = reference.get();
		} catch (Exception e) {
		}
		MyImageView i = null;
		if (bit != null) {
			LogUtil.Log("从缓存读取");
			i = new MyImageView(mContext, bit.getWidth(), bit.getHeight());
			i.layoutToCenter();
			// An mType of 1 fills the gallery. Any other value gives a 120 by 160 cell stretched
			// with FIT_XY.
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
			// The decoder rounds 6 down to the power of two 4, so a 1200 by 1600 file decodes to
			// about 300 by 400.
			options.inSampleSize = 6;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bm = BitmapFactory.decodeFile(ImageUtil
					.getThumbnailImagePathFromList(
							lis.get(position).getImgName(), mPath), options);
			// A null bm is cached as well, so that image is decoded again on the next request.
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
		// A new view is built on every call, because convertView is ignored.
		return i;
	}

}

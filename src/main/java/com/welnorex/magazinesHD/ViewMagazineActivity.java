/*
 * Shows a downloaded magazine page by page. It reads the page list from a data.json file and feeds
 * it to a large top gallery and a thumbnail bottom gallery, keeping both in step with a seek bar.
 * The shared field mPosition holds the current page index. The bottom gallery and the seek bar
 * write it, and the bookmark, phone, map and web buttons read it to act on that page. initImages
 * shows or hides the phone, map and web buttons for the current page, so the button lookups must
 * run before its first call. Updates to the top gallery are delayed through mHandler so that quick
 * changes end in a single jump.
 */
package com.welnorex.magazinesHD;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.gson.reflect.TypeToken;
import com.welnorex.magazinesHD.adapter.GalleryAdapter;
import com.welnorex.magazinesHD.adapter.GalleryAdapter2;
import com.welnorex.magazinesHD.db.BookMarkDBAdapter;
import com.welnorex.magazinesHD.model.MagazineImage;
import com.welnorex.magazinesHD.util.GsonUtil;
import com.welnorex.magazinesHD.util.ImageUtil;
import com.welnorex.magazinesHD.util.LogUtil;
import com.welnorex.magazinesHD.util.PhoneUtil;
import com.welnorex.magazinesHD.util.TimeUtil;
import com.welnorex.magazinesHD.util.ToastUtil;
import com.welnorex.magazinesHD.widget.MyGallery;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewMagazineActivity extends Activity
{

	private static final int TIME_OUT_DISPLAY = 300;
	private Button btnList;
	private GsonUtil mGsonUtil;
	private LinearLayout mLayout1;
	private LinearLayout mLayout2;
	private LinearLayout mLayout3;
	private MyGallery mGallerytop;
	private Gallery mGallerybottom;
	private GalleryAdapter mTopadapter;
	private GalleryAdapter2 mBottomadapter;
	public SeekBar mSeekbar;
	private BookMarkDBAdapter mDBAdapter;
	/**
	 * Index into mImageList of the page on screen; every button handler reads it, so it must stay
	 * within 0 to size minus 1.
	 */
	public int mPosition = 0;

	private Button btnBookMark;
	public Button btnPhone, btnMap, btnWeb;
	private Button btnViewfinder,btnHome;

	/**
	 * Filled from the default display in each onCreate; static, so the values are shared by every
	 * instance and readable without a reference to the activity.
	 */
	public static int screenWidth;
	public static int screenHeight;

	private List<MagazineImage> mImageList;
	private String mPath;
	private String mName;//杂志名称，书签时使用
	private String mUrl;//书签时使用
	private int showingIndex = -1;
	private int toShowIndex = 0;

	/**
	 * Handler on the main thread, used only to delay the top-gallery sync.
	 */
	final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_view_magazine);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		mLayout1 = (LinearLayout) findViewById(R.id.layout1);
		mLayout2 = (LinearLayout) findViewById(R.id.layout2);
		mLayout3 = (LinearLayout) findViewById(R.id.layout3);

		mDBAdapter = new BookMarkDBAdapter(this);
		btnBookMark = (Button) findViewById(R.id.btn_2);
		btnBookMark.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MagazineImage temp = mImageList.get(mPosition);
				LogUtil.Log("BookMark Magazine name:" + temp.getImgName());
				mDBAdapter.open();
				String bookmarkId = String.valueOf(temp.getId());
				// A non-null cursor from fetchData leads to an insert of this page's id, thumbnail
				// path, time, magazine name and url, position and contact data; a null cursor only
				// closes the adapter. Both branches show the same toast.
				Cursor found = mDBAdapter.fetchData(bookmarkId);
				if (found != null)
				{
					found.close();
					String paramMarktime = TimeUtil.currentTime();
					long l = mDBAdapter.insertData(bookmarkId, ImageUtil.getThumbnailImagePathFromList(temp.getImgName(), mPath), paramMarktime, mName, mUrl, mPosition, "", temp.getUrls(),
							temp.getLat(), temp.getLng(), temp.getTel());
					mDBAdapter.close();

					LogUtil.Log(temp.getImgName() + " insertData:" + l);

					ToastUtil.show(ViewMagazineActivity.this, getString(R.string.msg_bookmark));
				}
				else
				{
					mDBAdapter.close();
					ToastUtil.show(ViewMagazineActivity.this, getString(R.string.msg_bookmark));
				}
			}
		});
		btnPhone = (Button) findViewById(R.id.btn_1);
		btnPhone.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MagazineImage temp = mImageList.get(mPosition);
				String tel = temp.getTel();
				PhoneUtil.CallPhone(ViewMagazineActivity.this, tel);
			}
		});
		btnMap = (Button) findViewById(R.id.btn_3);
		btnMap.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MagazineImage temp = mImageList.get(mPosition);
				String lat = temp.getLat();
				String lng = temp.getLng();
				String name = temp.getName();
				Intent mIntent = new Intent();
				mIntent.setClass(ViewMagazineActivity.this, MapViewActivity.class);
				mIntent.putExtra("lat", lat);
				mIntent.putExtra("lng", lng);
				mIntent.putExtra("name", name);
				ViewMagazineActivity.this.startActivity(mIntent);
			}
		});
		btnWeb = (Button) findViewById(R.id.btn_4);
		btnWeb.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MagazineImage temp = mImageList.get(mPosition);
				Intent mIntent = new Intent();
				mIntent.setClass(ViewMagazineActivity.this, WebViewActivity.class);
				mIntent.putExtra("url", temp.getUrls());
				ViewMagazineActivity.this.startActivity(mIntent);
			}
		});

		btnViewfinder = (Button) findViewById(R.id.btn_viewfinder);
		btnViewfinder.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The toggle tests only mLayout1, then hides or shows the layouts, the seek bar
				// and the thumbnail gallery together, so they always switch as one group.
				if (mLayout1.isShown())
				{
					btnViewfinder.setBackgroundResource(R.drawable.picker_down_background);
					mLayout1.setVisibility(View.GONE);
					mLayout2.findViewById(R.id.seekBar1).setVisibility(View.INVISIBLE);
					mLayout3.setVisibility(View.GONE);
					mGallerybottom.setVisibility(View.GONE);

				}
				else
				{
					btnViewfinder.setBackgroundResource(R.drawable.picker_up_background);
					mLayout1.setVisibility(View.VISIBLE);
					mLayout2.findViewById(R.id.seekBar1).setVisibility(View.VISIBLE);
					mLayout3.setVisibility(View.VISIBLE);
					mGallerybottom.setVisibility(View.VISIBLE);
				}
			}
		});
		
		btnHome = (Button) findViewById(R.id.btn_home);
		btnList = (Button) findViewById(R.id.btn_list);
	    btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Switches MainActivity's current tab to the one with the radioButton0 id, then
				// closes this reader.
				MainActivity.getInstance().setCurrentTab(R.id.activity_group_radioButton0);
				ViewMagazineActivity.this.finish();
			}
		});
	    btnList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ViewMagazineActivity.this.onBackPressed();
			}
		});
		 
	    

		// getExtras() must be non-null, so the starting Intent has to carry path, name and url;
		// position is read later.
		mPath = getIntent().getExtras().getString("path");
		mName = getIntent().getExtras().getString("name");
		mUrl = getIntent().getExtras().getString("url");

		this.mImageList = new ArrayList<MagazineImage>();

		this.mGsonUtil = new GsonUtil(this);
		// The file is read from the folder the download unpacked into, /sdcard/magazinesHD/<path>/.
		// If it does not parse, imgDatas stays an empty string and no pages are listed.
		String data = mGsonUtil.readFromFile("/sdcard/magazinesHD/" + mPath + "/data.json");
		String imgDatas = "";
		try
		{
			JSONObject obj = new JSONObject(data);
			imgDatas = obj.optString("imageData");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// The anonymous TypeToken subclass keeps the generic List<MagazineImage> type so Gson can
		// build typed elements.
		Type type = new TypeToken<List<MagazineImage>>()
		{
		}.getType();
		this.mImageList = GsonUtil.json2bean(imgDatas, type);
		// A missing or unreadable data file gives no pages: the reader says so and closes.
		if (mImageList == null || mImageList.isEmpty())
		{
			ToastUtil.show(this, getString(R.string.msg_file_corrupted));
			finish();
			return;
		}
		// initImages(0) reads btnPhone, btnMap and btnWeb, so it must stay after those lookups.
		initImages(0);

		mGallerytop = (MyGallery) findViewById(R.id.gallery_top);
		mGallerytop.setVerticalFadingEdgeEnabled(false);
		mGallerytop.setHorizontalFadingEdgeEnabled(false);
		mTopadapter = new GalleryAdapter(this, this.mImageList, this.mPath, 1);
		mGallerytop.setAdapter(mTopadapter);

		mGallerybottom = (Gallery) findViewById(R.id.gallery_bottom);
		mBottomadapter = new GalleryAdapter2(this, this.mImageList, this.mPath, 0);
		mGallerybottom.setAdapter(mBottomadapter);

		mGallerytop.setGallery(mGallerytop, mGallerybottom, this);

		mGallerybottom.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touching the thumbnails hands control to the bottom gallery: the top gallery's
				// selection listener is removed and the bottom one drives the page. Returning
				// false lets the gallery still handle the touch and scroll.
				mGallerytop.setOnItemSelectedListener(null);
				// mSeekbar is assigned further down, but this listener is only installed on a
				// touch, by which time onCreate has finished.
				mGallerybottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
					{
						mPosition = position;
						// When the value changes, setProgress also triggers the seek bar listener
						// below, which moves the bottom gallery to the same index.
						mSeekbar.setProgress(position);
						initImages(mPosition);
						scheduleDismissOnScreenControls();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0)
					{
					}
				});
				return false;
			}
		});

		mSeekbar = (SeekBar) findViewById(R.id.seekBar1);
		// Max is the last index, so progress maps one to one onto list positions: 12 pages give 0
		// to 11.
		mSeekbar.setMax(mImageList.size() - 1);
		mSeekbar.setProgress(0);

		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			// Runs for drags and for setProgress calls made in code. It moves the bottom gallery,
			// stores the index in both the top gallery and this activity, and refreshes the
			// buttons.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{

				int pos = mSeekbar.getProgress();
				scheduleDismissOnScreenControls();
				mGallerybottom.setSelection(pos, true);
				mGallerytop.mPosition = pos;
				mPosition = pos;
				initImages(mPosition);
			}

			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		});

		// getInt yields 0 when the extra is absent. Since 0 is already the starting state, only a
		// non-zero position needs the galleries, seek bar and buttons moved.
		int position = getIntent().getExtras().getInt("position");
		if (position != 0)
		{
			mGallerytop.setSelection(position, true);
			mGallerybottom.setSelection(position, true);
			mSeekbar.setProgress(position);
			initImages(position);
		}

	}

	/**
	 * Each call cancels the pending sync and starts a new 500 ms wait, so during a drag from page
	 * 3 to page 9 the top gallery jumps only once, to page 9, half a second after the last change.
	 */
	private void scheduleDismissOnScreenControls()
	{
		mHandler.removeCallbacks(mDismissOnScreenControlRunner);
		mHandler.postDelayed(mDismissOnScreenControlRunner, 500);
	}

	private final Runnable mDismissOnScreenControlRunner = new Runnable()
	{
		public void run()
		{
			mGallerytop.setSelection(mPosition, true);
		}
	};

	/**
	 * An empty string hides a button, while a null value differs from "" and so shows it. The map
	 * button needs both lat and lng non-empty.
	 */
	private void initImages(int position)
	{
		MagazineImage temp = mImageList.get(position);
		if (!"".equals(temp.getTel()))
		{
			btnPhone.setVisibility(View.VISIBLE);
		}
		else
		{
			btnPhone.setVisibility(View.GONE);
		}
		String lat = temp.getLat();
		String lng = temp.getLng();
		if (!"".equals(lat) && !"".equals(lng))
		{
			btnMap.setVisibility(View.VISIBLE);
		}
		else
		{
			btnMap.setVisibility(View.GONE);
		}
		if (!"".equals(temp.getUrls()))
		{
			btnWeb.setVisibility(View.VISIBLE);
		}
		else
		{
			btnWeb.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取传递进来的images数据，返回图片imgName的绝对路径集合
	 */
	private List<String> getImagePathFromList()
	{
		List<String> it = new ArrayList<String>();
		MagazineImage temp;
		// Paths are built under external storage /magazines/<path>/source; for example mPath "m1"
		// and image "p1.jpg" give <storage>/magazines/m1/source/p1.jpg. An empty page list returns
		// null, not an empty list.
		String rootpath = "/magazines/" + mPath+"/source";

		String imagePath = Environment.getExternalStorageDirectory().toString() + rootpath;
		for (int i = 0; i < mImageList.size(); i++)
		{
			temp = mImageList.get(i);
			String imgName = imagePath + "/" + temp.getImgName();
			it.add(imgName);
		}
		if (it.size() <= 0)
		{
			it = null;
		}
		return it;
	}
	
	private List<String> getImagePathFromList2()
	{
		List<String> it = new ArrayList<String>();
		MagazineImage temp;
		// Same layout as the source list, but taken from the thumbnail folder with a "_thumbnail_"
		// prefix: "p1.jpg" becomes .../thumbnail/_thumbnail_p1.jpg.
		String rootpath = "/magazines/" + mPath+"/thumbnail";

		String imagePath = Environment.getExternalStorageDirectory().toString() + rootpath ;
		for (int i = 0; i < mImageList.size(); i++)
		{
			temp = mImageList.get(i);
			String imgName = imagePath + "/_thumbnail_" + temp.getImgName();
			it.add(imgName);
		}
		if (it.size() <= 0)
		{
			it = null;
		}
		return it;
	}

	/**
	 * 遍历指定的文件夹中所有的图片
	 * 
	 * @param URL
	 *            ：指定文件夹地址
	 */
	private List<String> getImagePathFromSD(String URL)
	{
		List<String> it = new ArrayList<String>();
		// 将所有的文件存入ArrayList中
		String imagePath = Environment.getExternalStorageDirectory().toString() + URL;
		File mFile = new File(imagePath);
		File[] files = mFile.listFiles();
		// A missing folder makes listFiles return null. That case and an empty folder both close
		// the activity and return null, so callers must check for null.
		if (files == null || files.length <= 0)
		{
			this.finish();
			return null;
		}

		for (int i = 0; i < files.length; i++)
		{
			File file = files[i];
			// 如果是图片就加入ArrayList
			if (checkIsImageFile(file.getPath()))
			{
				it.add(file.getPath());
			}
		}
		// Sorting is by string, so "10.jpg" comes before "2.jpg" unless the names are zero-padded.
		Collections.sort(it);
		return it;
	}

	/**
	 * 判断指定文件是否为图片文件
	 * 
	 * @param fName
	 *            ：文件名称
	 */
	private boolean checkIsImageFile(String fName)
	{
		boolean isImageFormat = false;

		// The text after the last dot is lowercased before matching, so "PAGE.JPG" counts. A name
		// with no dot gives lastIndexOf -1, and the whole path is compared.
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp"))
		{
			isImageFormat = true;
		}

		return isImageFormat;
	}

}

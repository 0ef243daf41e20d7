/*
 * Shows a paged magazine list with infinite scroll and two type filters. initData requests the
 * current page and mType through LoadData. mHandler parses the reply with Gson and appends it to
 * mMagazineList, which the adapter shows. One footer row serves as the loading spinner, the retry
 * button and the empty message. isEndFlag stops further loads once a short or unsuccessful page
 * arrives, and the type buttons reset paging before reloading from page one.
 */
package com.welnorex.magazinesHD;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.httpframework.utils.RequestParameter;
import com.welnorex.magazinesHD.adapter.MagazineAdapter;
import com.welnorex.magazinesHD.base.AbsSubActivity;
import com.welnorex.magazinesHD.http.LoadData;
import com.welnorex.magazinesHD.model.Magazine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MagazinesListActivity extends AbsSubActivity {

	private ListView mMagazineListView;
	private MagazineAdapter mMagazineAdapter;
	private ArrayList<Magazine> mMagazineList;
	private Gson mGson;
	private Button mBtnqiye;
	private Button mBtnyoubi;

	private View loadingLayout;
	private ProgressBar progressBar;
	private TextView errText;

	/**
	 * Index of the last visible row, footer included; it is updated on every scroll callback.
	 */
	private int lastItem = 0;
	/**
	 * Set once the last page is reached. While it is true, scrolling neither shows the spinner nor
	 * loads.
	 */
	private boolean isEndFlag = false;
	/**
	 * Request type value. button1 sets "1" and button2 sets "0", and "1" is the starting filter.
	 */
	private String mType = "1";

	/**
	 * On Create Method
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazines_list);

		mMagazineListView = (ListView) findViewById(R.id.magazinelist);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingLayout = inflater.inflate(R.layout.more_row, null, false);
		mMagazineListView.addFooterView(loadingLayout);
		mMagazineAdapter = new MagazineAdapter(this);
		mMagazineListView.setAdapter(mMagazineAdapter);
		mMagazineList = new ArrayList<Magazine>();
		mMagazineListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// isEndFlag是否禁用无限滚动
				if (!isEndFlag) {
					showProgress();
					// Example: with 10 magazines the footer sits at index 10. If rows 5 to 10 are
					// visible, lastItem is 5+6-1=10, which equals getCount(), so stopping the
					// scroll there loads the next page.
					if (lastItem == mMagazineAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
						MagazinesListActivity.page++;
						initData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 这里的lastItem值是用mListView.getCount()-1处理过的
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		// Tapping the footer after an error repeats the request for the same page, because page is
		// not changed here. setClickable(false) below keeps the footer inert until an error state
		// enables it.
		loadingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
		loadingLayout.setClickable(false);
		progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
		errText = (TextView) loadingLayout.findViewById(R.id.err_text);
		// Removes the footer until the first request, whose showProgress adds it back.
		hideProgress();

		mGson = new Gson();

		mBtnyoubi = (Button) findViewById(R.id.button1);
		mBtnyoubi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets paging and empties both the list and the adapter, so the new type starts
				// at page one without old rows.
				page = 1;
				isEndFlag = false;
				mBtnyoubi.setBackgroundResource(R.drawable.type_button_bg_off);
				mBtnqiye.setBackgroundResource(R.drawable.type_button_bg);
				mType = "1";
				mMagazineList.clear();
				mMagazineAdapter.setValue(null);
				initData();
			}
		});

		mBtnqiye = (Button) findViewById(R.id.button2);
		mBtnqiye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				isEndFlag = false;
				mBtnqiye.setBackgroundResource(R.drawable.type_button_bg_off);
				mBtnyoubi.setBackgroundResource(R.drawable.type_button_bg);
				mType = "0";
				mMagazineList.clear();
				mMagazineAdapter.setValue(null);
				initData();
			}
		});

		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMagazineAdapter.notifyDataSetChanged();
	}

	@Override
	public String setTitle() {
		return getString(R.string.tab_magazine_list);
	}

	public void showProgress() {
		progressBar.setVisibility(android.view.View.VISIBLE);
		errText.setText("正在加载数据...");
		// Guarded so this method never attaches the footer a second time.
		if (mMagazineListView.getFooterViewsCount() == 0)
			mMagazineListView.addFooterView(loadingLayout);
	}

	public void hideProgress() {
		errText.setText("正在加载数据...");
		if (mMagazineListView.getFooterViewsCount() != 0)
			mMagazineListView.removeFooterView(loadingLayout);
	}

	public void showAgainProgress() {
		// Keeps the footer attached and turns it into a retry button: the spinner is hidden and
		// the message asks for a tap.
		loadingLayout.setClickable(true);
		loadingLayout.setVisibility(android.view.View.VISIBLE);
		mMagazineListView.setVisibility(android.view.View.VISIBLE);
		progressBar.setVisibility(android.view.View.GONE);
		errText.setVisibility(android.view.View.VISIBLE);
		errText.setText("获取数据失败，点击重试！");
	}

	public void showNullProgress() {
		mMagazineListView.addFooterView(loadingLayout);
		loadingLayout.setClickable(true);
		loadingLayout.setVisibility(android.view.View.VISIBLE);
		mMagazineListView.setVisibility(android.view.View.VISIBLE);
		progressBar.setVisibility(android.view.View.GONE);
		errText.setVisibility(android.view.View.VISIBLE);
		errText.setText("暂无数据！");
	}

	/**
	 * Static, so every instance of this activity shares the page number. Scrolling increments it,
	 * and the type buttons reset it to 1.
	 */
	public static int page = 1;
	private void initData() {
		showProgress();
		List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
		parameterList.add(new RequestParameter("type", mType));
		parameterList.add(new RequestParameter("page", String.valueOf(page)));
		// Codes 1 and 2 are the two cases mHandler handles: a reply body, or a failed request.
		LoadData.load(this, mHandler, 1, 2, parameterList, "http://apps.example/api/magazine.php?device=android_hd", requestList);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String res = msg.getData().getString("res");
				try {
					JSONObject mJsonObjectTemp = new JSONObject(res);
					boolean issuccess = mJsonObjectTemp.optBoolean("success");
					if (issuccess) {
						// TypeToken keeps the List<Magazine> element type, so Gson builds Magazine
						// objects rather than generic maps.
						Type type = new TypeToken<List<Magazine>>() {}.getType();
						// 将json串自动装配成list, appended to the pages already shown
						List<Magazine> pageList = mGson.fromJson(mJsonObjectTemp.optString("result"), type);
						mMagazineList.addAll(pageList);
						mMagazineAdapter.setValue(mMagazineList);
						// A short page is the last one, and scrolling loads no more.
						if (pageList.size() < 5) {
							// Example: a page of 3 items ends paging because 3 < 5, and the footer
							// is removed. A page of 5 or more keeps the spinner footer for the
							// next scroll.
							isEndFlag = true;
							hideProgress();
						}
					} else {
						// A reply without success ends paging and turns the footer into the
						// no-data message.
						isEndFlag = true;
						hideProgress();
						showNullProgress();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showAgainProgress();
				}
				break;
			case 2:
				showAgainProgress();
				break;
			}
		};
	};

}

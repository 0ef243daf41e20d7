/*
 * Lists the magazines stored as downloaded in the local database and lets the user delete them.
 * onCreate builds the list with a footer row whose spinner and text serve as the loading, retry or
 * empty message, then detaches that footer. Each onResume rereads every downloaded row through
 * initData and hands the result to the adapter. A delete button passes its row position to the
 * adapter, which reports the outcome back through mHandler. The footer methods share
 * loadingLayout, progressBar and errText, so those views must be looked up before any footer
 * method runs.
 */
package com.welnorex.magazinesHD;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnorex.magazinesHD.adapter.MagazineAdapter;
import com.welnorex.magazinesHD.base.AbsSubActivity;
import com.welnorex.magazinesHD.db.MagazinesDBAdapter;
import com.welnorex.magazinesHD.model.Magazine;
import com.welnorex.magazinesHD.util.LogUtil;
import com.welnorex.magazinesHD.util.ProgressDialogUtil;
import com.welnorex.magazinesHD.util.ToastUtil;

import java.util.ArrayList;

public class MyMagazinesActivity extends AbsSubActivity {
	private ListView mMagazineListView;
	private MagazineAdapter mMagazineAdapter;
	private MagazinesDBAdapter mDBAdapter;
	/**
	 * Cursor over the downloaded rows. It is open only while initData runs, and initData closes it
	 * at the end.
	 */
	private Cursor data = null;
	private ArrayList<Magazine> mMagazineList;
	private ImageView imgNull;
	private View loadingLayout;
	private ProgressBar progressBar;
	private TextView errText;
	/**
	 * The footer is added only when none is attached, so repeated calls do not stack duplicate
	 * footers.
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		errText.setText("正在加载数据...");
		if(mMagazineListView.getFooterViewsCount()==0){
			mMagazineListView.addFooterView(loadingLayout);
		}
	}
	public void hideProgress(){
		errText.setText("正在加载数据...");
		if(mMagazineListView.getFooterViewsCount()!=0){
			mMagazineListView.removeFooterView(loadingLayout);
		}
	}
	/**
	 * Unlike showNullProgress, this does not attach the footer, so the retry text appears only if
	 * the footer is already in the list.
	 */
	public void showAgainProgress(){
		loadingLayout.setClickable(true);
		loadingLayout.setVisibility(View.VISIBLE);
		mMagazineListView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errText.setVisibility(View.VISIBLE);
		errText.setText("获取数据失败，点击重试！");
	}
	/**
	 * The footer is added without a check, so callers run hideProgress first to bring the footer
	 * count to zero before this add.
	 */
	public void showNullProgress(){
		mMagazineListView.addFooterView(loadingLayout);
		loadingLayout.setClickable(true);
		loadingLayout.setVisibility(View.VISIBLE);
		mMagazineListView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errText.setVisibility(View.VISIBLE);
		errText.setText("暂无本地画册！");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymagazines);
		this.mMagazineListView = (ListView) findViewById(R.id.magazinelist);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingLayout = inflater.inflate(R.layout.more_row, null, false);
		// The footer is attached before setAdapter, an order that older ListView versions require.
		// hideProgress detaches it again further down, after errText has been found.
		mMagazineListView.addFooterView(loadingLayout);
		mMagazineAdapter = new MagazineAdapter(this, 1);
		mMagazineListView.setAdapter(mMagazineAdapter);
		mMagazineList = new ArrayList<Magazine>();
		this.loadingLayout.setClickable(false);
		this.progressBar = (ProgressBar) this.loadingLayout
				.findViewById(R.id.progressbar);
		this.errText = (TextView) this.loadingLayout
				.findViewById(R.id.err_text);
		imgNull = (ImageView) findViewById(R.id.img_null);
		hideProgress();
		this.mDBAdapter = new MagazinesDBAdapter(this);
	}

	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}

	@Override
	public String setTitle() {
		return getString(R.string.tab_my_magazine);
	}

	private void initData() {
		this.mDBAdapter.open();
		data = mDBAdapter.fetchDownloadData();
		mMagazineList.clear();
		// On an empty cursor, moveToFirst leaves the cursor after the last row, so the loop adds
		// nothing and the empty branch below runs.
		data.moveToFirst();
		while (!data.isAfterLast()) {
			Magazine magazine = new Magazine();
			magazine.setId(data.getInt(data.getColumnIndex("_id")));
			magazine.setImage(data.getString(data.getColumnIndex("image")));
			magazine.setAddtime(data.getString(data.getColumnIndex("addtime")));
			magazine.setName(data.getString(data.getColumnIndex("name")));
			magazine.setUrls(data.getString(data.getColumnIndex("urls")));
			magazine.setDownloaded(true);
			mMagazineList.add(magazine);
			data.moveToNext();
		}
		if (mMagazineList.size() == 0) {
			imgNull.setVisibility(View.VISIBLE);
			hideProgress();
			showNullProgress();
		} else {
			imgNull.setVisibility(View.GONE);
			hideProgress();
			mMagazineAdapter.setValue(mMagazineList);
		}
		data.close();
		mDBAdapter.close();

	}

	public void onBtnDelClick(View v) {
		// The delete button's tag holds its row position as an Integer. The adapter reports the
		// result through mHandler, with what set to 7 on success and 8 on failure.
		int position = (Integer) v.getTag();
		mMagazineAdapter.delMagazine(position, mHandler);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// delete succeeded
			case 7:
				LogUtil.Log("Del Success");
				ProgressDialogUtil.closeProgressDialog();
				
				ToastUtil.show(MyMagazinesActivity.this,
						getString(R.string.msg_del_success));
				mMagazineAdapter.notifyDataSetChanged();
				// msg.obj is matched against the list entries with equals. Once the list is empty,
				// the empty image and footer prompt are shown.
				mMagazineList.remove(msg.obj);
				if (mMagazineList.size() <= 0) {
					imgNull.setVisibility(View.VISIBLE);
					hideProgress();
					showNullProgress();
				}

				break;
			// delete failed
			case 8:
				ProgressDialogUtil.closeProgressDialog();
				ToastUtil.show(MyMagazinesActivity.this,
						getString(R.string.msg_del_fail));
				break;
			default:
				break;
			}

		}

	};
}

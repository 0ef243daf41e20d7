/*
 * Lists saved bookmarks from the BookMarkDBAdapter store and lets the user delete the checked ones
 * or all of them. initData copies every row into BookMark objects, hands the list to
 * BookMarkAdapter and toggles the empty-state image. It runs on every resume and after each
 * delete, so the screen reflects the table. Each database use is wrapped in its own open and close
 * on the same adapter.
 */
package com.welnorex.magazinesHD;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnorex.magazinesHD.adapter.BookMarkAdapter;
import com.welnorex.magazinesHD.base.AbsSubActivity;
import com.welnorex.magazinesHD.db.BookMarkDBAdapter;
import com.welnorex.magazinesHD.model.BookMark;
import com.welnorex.magazinesHD.util.LogUtil;

import java.util.ArrayList;

public class BookmarkActivity extends AbsSubActivity {

	private ImageView imgNull;

	/**
	 * Database
	 */
	private BookMarkDBAdapter mDBAdapter;
	/**
	 * Holds the cursor from the latest fetchAllData call; initData closes it before returning.
	 */
	private Cursor data = null;

	private ListView mBookMarkListview;
	/**
	 * Reused across reloads; initData clears it before refilling, so rows are never doubled.
	 */
	private ArrayList<BookMark> mBookMarkList;
	private BookMarkAdapter mBookMarkAdapter;
	private Button btnDel;
	private Button btnDelAll;

	/**
	 * On Create Method
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);

		imgNull = (ImageView) findViewById(R.id.img_null);

		mBookMarkListview = (ListView) findViewById(R.id.bookmark_listview);
		mBookMarkAdapter = new BookMarkAdapter(this);
		mBookMarkList = new ArrayList<BookMark>();
		mBookMarkListview.setAdapter(mBookMarkAdapter);

		mDBAdapter = new BookMarkDBAdapter(this);
		btnDel = (Button) findViewById(R.id.btn_delete);
		btnDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View btn) {
				int count;
				// Ids come from the adapter's checked rows. A null or empty selection does
				// nothing, and the database is not opened.
				ArrayList<String> selectId=mBookMarkAdapter.getSelectBookMarkId();
				if (selectId != null && selectId.size() > 0) {
					mDBAdapter.open();
					count = selectId.size();
					// Each id is deleted separately inside one open/close pair, and initData then
					// reloads so the removed rows disappear.
					for (int i = 0; i < count; i++) {
						mDBAdapter.deleteData(selectId.get(i));
					}
					mDBAdapter.close();
					initData();
				}
			}
		});
		btnDelAll = (Button) findViewById(R.id.btn_delete_all);
		btnDelAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View btn) {
				// Deletes every row whatever is checked, then reloads, which leaves the list empty
				// and shows imgNull.
				mDBAdapter.open();
				mDBAdapter.deleteAllData();
				mDBAdapter.close();
				initData();
			}
		});
	}

	@Override
	protected void onResume() {
		// Reloading here picks up bookmarks added on other screens since the last visit.
		initData();
		super.onResume();
	}

	@Override
	public String setTitle() {
		return "我的收藏";
	}

	private void initData() {
		LogUtil.Log("BookmarkActivity initData");
		mDBAdapter.open();
		data = mDBAdapter.fetchAllData();

		mBookMarkList.clear();

		// On an empty table isAfterLast is already true, so the loop body never runs and the list
		// stays empty.
		data.moveToFirst();
		while (!data.isAfterLast()) {
			BookMark bookmark = new BookMark();
			// Columns are looked up by name for each row, so these names must match the columns
			// fetchAllData returns.
			bookmark.setId(data.getInt(data.getColumnIndex("_id")));
			bookmark.setImage(data.getString(data.getColumnIndex("image")));
			bookmark.setMarktime(data.getString(data.getColumnIndex("marktime")));
			bookmark.setName(data.getString(data.getColumnIndex("name")));
			bookmark.setUrls(data.getString(data.getColumnIndex("urls")));
			bookmark.setDescription(data.getString(data.getColumnIndex("bookmark_description")));
			bookmark.setBookmarkposition(data.getInt(data.getColumnIndex("bookmark_position")));
			bookmark.setWeb(data.getString(data.getColumnIndex("bookmark_web")));
			bookmark.setLat(data.getString(data.getColumnIndex("bookmark_lat")));
			bookmark.setLng(data.getString(data.getColumnIndex("bookmark_lng")));
			bookmark.setTel(data.getString(data.getColumnIndex("bookmark_tel")));
			mBookMarkList.add(bookmark);
			LogUtil.Log("BookMark Lat:" + bookmark.getLat());
			LogUtil.Log("BookMark Lng:" + bookmark.getLng());
			
			data.moveToNext();
		}
		
		// Only the delete-selected button is hidden when the list is empty; the delete-all button
		// keeps its visibility.
		if(mBookMarkList.size()>0){
			btnDel.setVisibility(View.VISIBLE);
			imgNull.setVisibility(View.GONE);
		}else{
			btnDel.setVisibility(View.INVISIBLE);
			imgNull.setVisibility(View.VISIBLE);
		}
		mBookMarkAdapter.setValue(mBookMarkList);
		mBookMarkListview.setAdapter(mBookMarkAdapter);
		// The cursor is closed before the database, once all rows have been copied out.
		data.close();
		mDBAdapter.close();
	}

}

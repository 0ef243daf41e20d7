/*
 * Binds saved bookmarks to list rows and tracks which ones the user has ticked. setValue replaces
 * the rows and refreshes the list. getView fills each row, reusing a ViewHolder kept in the row's
 * tag, and sets the row's checkbox, cover and optional call, map and web buttons. Ticking or
 * unticking a row adds or removes that bookmark's id in the shared selection list, which
 * getSelectBookMarkId hands out. Tapping the cover opens the magazine through startViewActivity.
 */
package com.welnorex.magazinesHD.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.magazinesHD.MapViewActivity;
import com.welnorex.magazinesHD.R;
import com.welnorex.magazinesHD.ViewMagazineActivity;
import com.welnorex.magazinesHD.WebViewActivity;
import com.welnorex.magazinesHD.model.BookMark;
import com.welnorex.magazinesHD.util.ImageUtil;
import com.welnorex.magazinesHD.util.LogUtil;
import com.welnorex.magazinesHD.util.StringUtil;

import java.util.ArrayList;

/**
 * 描述：书签Adapter
 * 
 */
public class BookMarkAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Backing rows. Only setValue changes this list, and it copies elements in rather than keeping
	 * the caller's list.
	 */
	private ArrayList<BookMark> mBookMarkList = new ArrayList<BookMark>();
	/**
	 * Ids of ticked bookmarks, stored as decimal strings built with id + "", so id 7 is kept as
	 * "7" and matched by String equality. setValue does not clear it, so ticks stay for ids that
	 * are still listed after a reload.
	 */
	private ArrayList<String> selectBookMark = new ArrayList<String>();

	/**
	 * Holds a row's child views once they are looked up, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		ImageView ibCoverImg;
		TextView tvTime;
		TextView tvTitle;
		TextView tvDescription;
		Button map;
		Button web;
		Button tel;
		CheckBox checkBox;
	}

	public BookMarkAdapter(Context context) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mBookMarkList.size();
	}

	public Object getItem(int position) {
		return mBookMarkList.get(position);
	}

	/**
	 * The id is the row position, not the bookmark's own id.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes show in the checkboxes the next
	 * time rows are bound.
	 */
	public ArrayList<String> getSelectBookMarkId() {
		return selectBookMark;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder localViewHolder;
		// A null convertView means no row can be recycled, so a new one is inflated and its holder
		// is stored as the tag.
		if (convertView == null) {
			localViewHolder = new ViewHolder();
			convertView = this.mLayoutInflater.inflate(R.layout.bookmark_item,
					null);
			localViewHolder.ibCoverImg = (ImageView) convertView
					.findViewById(R.id.bookmark_page_icon);
			localViewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.bookmark_page_date);
			localViewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.bookmark_page_booktitle);
			localViewHolder.tvDescription = (TextView) convertView
					.findViewById(R.id.bookmark_page_description);
			localViewHolder.tel = (Button) convertView
					.findViewById(R.id.btn_tel);
			localViewHolder.map = (Button) convertView
					.findViewById(R.id.btn_map);
			localViewHolder.web = (Button) convertView
					.findViewById(R.id.btn_web);
			localViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.bookmark_select_button);
			convertView.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) convertView.getTag();
		}
		final BookMark mItem = (BookMark) this.getItem(position);
		// The cover is decoded again on every bind, because nothing here caches it.
		localViewHolder.ibCoverImg.setImageBitmap(ImageUtil.decodeBitmap(
				mItem.getImage(), 104.0F, 136.0F));
		// The label string and the mark time are joined with no separator in between.
		localViewHolder.tvTime.setText(mContext
				.getString(R.string.msg_bookmark_addtime)
				+ mItem.getMarktime());
		localViewHolder.tvTitle.setText(mItem.getName());
		localViewHolder.tvDescription.setText(mItem.getDescription());
		// Setting a listener replaces the one left by the row's previous binding, so only the
		// current bookmark is toggled. The box first shows whether this bookmark is selected, with
		// no listener, so a recycled row neither keeps nor changes another bookmark's check.
		localViewHolder.checkBox.setOnCheckedChangeListener(null);
		localViewHolder.checkBox.setChecked(selectBookMark.contains(mItem.getId() + ""));
		localViewHolder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The box was just set from contains(), and this listener fires only on a
						// real change, so one tick adds the id once.
						if (isChecked) {
							selectBookMark.add(mItem.getId() + "");
						} else {
							// remove(Object) drops the first string that equals this id.
							selectBookMark.remove(mItem.getId() + "");
						}

					}
				});
		// Opens the magazine at the bookmarked page. The row's path, name and urls are passed
		// along with it.
		localViewHolder.ibCoverImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startViewActivity(mItem.getPath(), mItem.getName(),
						mItem.getUrls(), mItem.getBookmarkposition());
			}
		});
		// Each optional button is shown only when its data is non-empty. Otherwise it is set to
		// GONE, which also hides a button that a recycled row left visible for another bookmark.
		if (!StringUtil.isEmpty(mItem.getTel())) {
			localViewHolder.tel.setVisibility(View.VISIBLE);
			localViewHolder.tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call at once, instead of only opening the dialer.
					Intent telIntent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:" + mItem.getTel()));
					mContext.startActivity(telIntent);
				}
			});
		} else {
			localViewHolder.tel.setVisibility(View.GONE);
		}
		// The map button needs both a latitude and a longitude. If either one is empty, the button
		// is hidden.
		if (!StringUtil.isEmpty(mItem.getLat())
				&& !StringUtil.isEmpty(mItem.getLng())) {
			localViewHolder.map.setVisibility(View.VISIBLE);
			localViewHolder.map.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, MapViewActivity.class);
					// Coordinates and name go to MapViewActivity under the keys "lat", "lng" and
					// "name".
					mIntent.putExtra("lat", mItem.getLat());
					mIntent.putExtra("lng", mItem.getLng());
					mIntent.putExtra("name", mItem.getName());
					mContext.startActivity(mIntent);
				}
			});
		} else {
			localViewHolder.map.setVisibility(View.GONE);
		}
		if (!StringUtil.isEmpty(mItem.getWeb())) {
			localViewHolder.web.setVisibility(View.VISIBLE);
			localViewHolder.web.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, WebViewActivity.class);
					// The web address goes to WebViewActivity under the key "url".
					mIntent.putExtra("url", mItem.getWeb());
					mContext.startActivity(mIntent);
				}
			});
		} else {
			localViewHolder.web.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A null argument just empties the rows. notifyDataSetChanged then makes the list call getView
	 * again for every visible row.
	 */
	public void setValue(ArrayList<BookMark> bookmarks) {
		this.mBookMarkList.clear();
		if (bookmarks != null) {
			this.mBookMarkList.addAll(bookmarks);
		}
		LogUtil.Log("this.mBookMarkList.size():" + this.mBookMarkList.size());
		notifyDataSetChanged();
	}

	/**
	 * Passes the magazine under the keys "path", "name", "url" and "position" to
	 * ViewMagazineActivity, with position as an int.
	 */
	private void startViewActivity(String magazinePath,
			String magazinetitleName, String downloadurl, int position) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, ViewMagazineActivity.class);
		mIntent.putExtra("path", magazinePath);
		mIntent.putExtra("name", magazinetitleName);
		mIntent.putExtra("url", downloadurl);
		mIntent.putExtra("position", position);
		mContext.startActivity(mIntent);
	}

}

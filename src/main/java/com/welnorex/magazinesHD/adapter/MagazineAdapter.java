/*
 * Lists magazines as rows with cover, title, date and a read or download button, and runs each
 * magazine's download, unpack and delete work on background threads. getView checks the local
 * database for each row to pick "read" or "download" and to load the cover from the unpacked
 * folder on the SD card or through imageCache. A download click starts downFileThread, which gives
 * mHandler to NetworkTool.download2File. mHandler handles codes 1 to 3 for progress, completion
 * and failure, and 5 or 6 from UnpackThread. It finds the row to update through downloadItems,
 * keyed by magazine id. Deletion runs on delMagazine and reports 7 or 8 to a handler the caller
 * supplies.
 */
package com.welnorex.magazinesHD.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.magazinesHD.LoginActivity;
import com.welnorex.magazinesHD.R;
import com.welnorex.magazinesHD.ViewMagazineActivity;
import com.welnorex.magazinesHD.base.BaseSharedPreferences;
import com.welnorex.magazinesHD.db.MagazinesDBAdapter;
import com.welnorex.magazinesHD.http.NetworkTool;
import com.welnorex.magazinesHD.model.Magazine;
import com.welnorex.magazinesHD.util.FileUtil;
import com.welnorex.magazinesHD.util.LogUtil;
import com.welnorex.magazinesHD.util.ProgressDialogUtil;
import com.welnorex.magazinesHD.util.StringUtil;
import com.welnorex.magazinesHD.util.TimeUtil;
import com.welnorex.magazinesHD.util.ToastUtil;
import com.welnorex.magazinesHD.util.XZip;
import com.welnorex.magazinesHD.widget.CustomDialog;
import com.welnorex.magazinesHD.widget.ImageSDCardCache;
import com.trinea.java.common.ObjectUtils;
import com.trinea.java.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("FloatMath")
public class MagazineAdapter extends BaseAdapter {
	/**
	 * Only stored and returned by setClear and getClear; nothing else in the adapter reads it.
	 */
	private boolean clearList;
	/**
	 * Any value other than 0 shows the delete button and tags it with the row position.
	 */
	private int type = 0; // 0: delete button hidden

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private BaseSharedPreferences sp = null;
	private MagazinesDBAdapter mDBAdapter;
	private ArrayList<Magazine> mMagazineList = new ArrayList<Magazine>();
	/**
	 * Maps a downloading magazine's id to the row currently showing it, so progress and result
	 * messages update only that row.
	 */
	private HashMap<Integer, RelativeLayout> downloadItems = new HashMap<Integer, RelativeLayout>();
	/**
	 * Reassigned on every getView call and closed before getView returns.
	 */
	private Cursor data = null;
	
	private ImageSDCardCache imageCache;

	/**
	 * Sets the loaded file as the cover only if the view's tag is null or still equals the
	 * requested URL, so a recycled row does not get another magazine's cover.
	 */
	ImageSDCardCache.OnImageSDCallListener callListener = new ImageSDCardCache.OnImageSDCallListener() {
		private static final long serialVersionUID = 1L;

		@Override
		public void onImageLoaded(String imageUrl, String imagePath, View view) {
			if (view.getTag() == null|| ObjectUtils.isEquals((String) view.getTag(), imageUrl)) {
				if (!StringUtils.isEmpty(imagePath)) {
					if (view != null) {
						Drawable d = Drawable.createFromPath(imagePath);
						if (d != null)
							((ImageView) view).setImageDrawable(d);
					}
				}
			}
		}
	};

	public MagazineAdapter(Context context) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mDBAdapter = new MagazinesDBAdapter(context);
		this.imageCache = new ImageSDCardCache(callListener, 256);
		this.sp = new BaseSharedPreferences(context);
	}

	/**
	 * Pass a nonzero type to show a delete button on every row.
	 */
	public MagazineAdapter(Context context, int type) {
		this(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		return this.mMagazineList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mMagazineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder localViewHolder;
		// A new row is inflated only when no recycled view is given; its child views are cached in
		// a ViewHolder kept as the row's tag.
		if(convertView == null){
			localViewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.magazine_item, null);
			localViewHolder.ibCoverImg = (ImageView) convertView.findViewById(R.id.store_issue_cover_view);
			localViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.store_issue_title);
			localViewHolder.tvTime = (TextView) convertView.findViewById(R.id.store_issue_label);
			localViewHolder.btnDownload = (Button) convertView.findViewById(R.id.store_issue_detail_read_button);
			localViewHolder.btnDel = (Button) convertView.findViewById(R.id.store_issue_detail_del_button);
			convertView.setTag(localViewHolder);
		}else{
			localViewHolder = (ViewHolder) convertView.getTag();
		}
		final Magazine mMagazine = (Magazine) getItem(position);
		
		localViewHolder.tvTitle.setText(mMagazine.getTitle());
		localViewHolder.tvTime.setText(TimeUtil.timestamp2String(mMagazine.getAddtime()));
		
		// The connection and its cursor are opened per row and closed before returning; the click
		// listeners open their own connection.
		mDBAdapter.open();
		// The magazine counts as downloaded when the local table has at least one row for its id.
		data = mDBAdapter.fetchData(String.valueOf(mMagazine.getId()));// search local

		if (type == 0) {
			localViewHolder.btnDel.setVisibility(View.GONE);
		} else {
			localViewHolder.btnDel.setTag(position);
			localViewHolder.btnDel.setVisibility(View.VISIBLE);
		}

		if ((data != null) && (data.getCount() > 0)) { // have downloaded,read book
			mMagazine.setDownloaded(true);
			localViewHolder.btnDownload.setText(mContext.getString(R.string.btn_read));
			// Reads the cover from the folder UnpackThread unzips into, /sdcard/magazinesHD/ plus
			// the file name that FileUtil.getFileName takes from the URLs.
			Bitmap bm = BitmapFactory.decodeFile("/sdcard/magazinesHD/"+ FileUtil.getFileName(mMagazine.getUrls())+"/cover_img.jpg");
			localViewHolder.ibCoverImg.setImageBitmap(bm);
			// A tag that is no URL drops a late remote load started for the row's earlier magazine.
			localViewHolder.ibCoverImg.setTag(mMagazine.getPath());
		} else {	//not downloaded, download book
			mMagazine.setDownloaded(false);
			localViewHolder.btnDownload.setText(mContext.getString(R.string.btn_download));
			localViewHolder.ibCoverImg.setTag(mMagazine.getImage());
			imageCache.loadImageFile(mMagazine.getImage(), localViewHolder.ibCoverImg);
		}

		// A recycled row shows and receives the download progress of the magazine it now shows only.
		downloadItems.values().remove(convertView);
		if (mMagazine.isDownloading()) {
			downloadItems.put(mMagazine.getId(), (RelativeLayout) convertView);
		}
		// The progress group is shown only while this row's magazine is downloading, so a recycled
		// row hides it again.
		convertView.findViewById(R.id.store_issue_download_action_group).setVisibility(mMagazine.isDownloading() ? View.VISIBLE : View.GONE);

		localViewHolder.ibCoverImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks on the cover are ignored during a download; otherwise a downloaded
				// magazine opens and any other shows a details dialog.
				if (!mMagazine.isDownloading()) {
					if (mMagazine.isDownloaded()) {// have downloaded it,read book
						startViewActivity(mMagazine, (ImageView) v);
					} else { // not downloaded
						CustomDialog pw = new CustomDialog(mContext,mMagazine.getTitle(),TimeUtil.timestamp2String(mMagazine.getAddtime()),false,mMagazine.getImage());
						pw.show();
					}
				}
			}
		});

		localViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMagazine.isDownloaded()) { // have downloaded
					startViewActivity(mMagazine, (Button) v);
				} else {// not downloaded
					LogUtil.Log("mMagazine.isDisplay():"+mMagazine.isDisplay());
					// A magazine that is not marked for display asks the user to log in once the
					// saved ACCESS_TOKEN timestamp is judged older than 24 hours.
					if (!mMagazine.isDisplay()&& TimeUtil.isOverdueOut24h(sp.getLong("ACCESS_TOKEN", 0))) {// overdue,stop download
						ToastUtil.show(mContext,mContext.getString(R.string.msg_need_login));
						mContext.startActivity(new Intent(mContext,LoginActivity.class));
					} else if (!FileUtil.hasSDCard()) {
						ToastUtil.show(mContext,mContext.getString(R.string.msg_no_sdcard));
					} else {// can download
						LogUtil.Log("DownLoad");
						mMagazine.setSavePath("/sdcard/magazinesHD/");
						// For example, if getFileName gives "abc", the archive is saved as
						// /sdcard/magazinesHD/abc.zip and later unpacked into
						// /sdcard/magazinesHD/abc.
						mMagazine.setFilename(FileUtil.getFileName(mMagazine.getUrls())+ ".zip");
						new downFileThread(mMagazine).start();
						mMagazine.setDownloading(true);
						// Walks up four parents from the button to the row root, so this depends
						// on how deeply magazine_item nests the button.
						RelativeLayout itemLayout = (RelativeLayout) v.getParent().getParent().getParent().getParent();
						itemLayout.findViewById(R.id.store_issue_download_action_group).setVisibility(View.VISIBLE);
						downloadItems.put(mMagazine.getId(), itemLayout);
					}
				}
			}
		});
		// Both close calls rely on open() and fetchData having succeeded earlier in this call.
		data.close();
		mDBAdapter.close();
		return convertView;
	}

	/**
	 * Shows a progress dialog and deletes on a background thread; outHandler later receives what 7
	 * with the magazine, or 8 on failure.
	 */
	public void delMagazine(int position, Handler outHandler) {
		LogUtil.Log("Del Magazine");
		ProgressDialogUtil.openProgressDialog(mContext, "", mContext.getString(R.string.msg_deling));
		new delMagazine(mMagazineList.get(position), outHandler).start();
	}

	/**
	 * Copies the given magazines into the adapter's own list; a null argument leaves the list
	 * empty.
	 */
	public void setValue(ArrayList<Magazine> magazines) {
		this.mMagazineList.clear();
		if (magazines != null) {
			this.mMagazineList.addAll(magazines);
		}
		notifyDataSetChanged();
	}

	public void setClear(boolean isClear) {
		clearList = isClear;
	}

	public boolean getClear() {
		return clearList;
	}

	/**
	 * Opens the reader only when /sdcard/magazinesHD/ plus the magazine path is an existing
	 * directory; otherwise the local record is dropped and the row's button goes back to
	 * "download".
	 */
	private void startViewActivity(Magazine m, View v) {
		LogUtil.Log("Path:" + m.getPath());
		File file = new File("/sdcard/magazinesHD/" + m.getPath());
		if (!FileUtil.hasSDCard()) {
			ToastUtil.show(mContext,mContext.getString(R.string.msg_no_sdcard));
		} else if (file.exists() && file.isDirectory()) {
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, ViewMagazineActivity.class);
			mIntent.putExtra("path", m.getPath());
			mIntent.putExtra("name", m.getName());
			mIntent.putExtra("url", m.getUrls());
			mContext.startActivity(mIntent);
		} else {
			ToastUtil.show(mContext,mContext.getString(R.string.msg_file_corrupted));
			m.setDownloaded(false);
			mDBAdapter.open();
			mDBAdapter.setHasDownload(String.valueOf(m.getId()),1);
			mDBAdapter.deleteData(String.valueOf(m.getId()));
			mDBAdapter.close();
			if (v instanceof Button) {
				((Button) v).setText(mContext.getString(R.string.btn_download));
			} else {
				// Called from the cover image, so the row's button is found by climbing the same
				// four parents as in the download click.
				Button btn = (Button) ((RelativeLayout) v.getParent().getParent().getParent().getParent()).findViewById(R.id.store_issue_detail_read_button);
				btn.setText(mContext.getString(R.string.btn_download));
			}
		}
	}

	/**
	 * Deletes a failed download file and its unpacked directory.
	 * @param filepath full path of the downloaded file
	 */
	private void delFailFile(String filepath) {
		File file = new File(filepath);
		if (file.exists()) {
			file.delete();
		}
		// Strips the extension to get the unpacked folder, for example /sdcard/magazinesHD/abc.zip
		// gives /sdcard/magazinesHD/abc.
		String dirPath = filepath.substring(0, filepath.lastIndexOf("."));
		file = new File(dirPath);
		FileUtil.delAllFileAndDir(file);
	}

	// down file and unpack in workPath
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message code expects a Magazine in msg.obj.
			Magazine m = (Magazine) msg.obj;
			RelativeLayout downloadItem = downloadItems.get(m.getId());
			switch (msg.what) {
			case 1:
				// No row shows the magazine while it is scrolled out of view.
				if (downloadItem == null) break;
				ProgressBar pbProgress = (ProgressBar) downloadItem.findViewById(R.id.store_issue_download_progress);
				TextView tvPercent = (TextView) downloadItem.findViewById(R.id.store_issue_download_percent);
				TextView tvFriction = (TextView) downloadItem.findViewById(R.id.store_issue_download_friction);

				tvPercent.setText(StringUtil.percent(m.getLoadedSize(),m.getSize()));
				tvFriction.setText(FileUtil.getFileSizeStr(m.getLoadedSize())+ "/"+ FileUtil.getFileSizeStr(m.getSize()));

				// Double division, so loaded 512 of 2048 bytes gives 25.0 and progress 25, and a
				// size of 0 does not throw.
				double percent = ((double) m.getLoadedSize() / m.getSize()) * 100.0;
				pbProgress.setProgress((int) percent);
				break;
			case 2:
				// Unpacking starts even when no row shows the magazine; only the label change
				// needs a row.
				new UnpackThread(m).start();
				if (downloadItem == null) break;
				TextView tvTitle = (TextView) downloadItem.findViewById(R.id.store_issue_download_title);
				tvTitle.setText(R.string.msg_decompressing);
				break;
			case 3:
				// A failed download clears both flags and deletes the partial archive and any
				// folder of the same name.
				m.setDownloaded(false);
				m.setDownloading(false);
				if (downloadItem != null)
					downloadItem.findViewById(R.id.store_issue_download_action_group).setVisibility(View.GONE);
				ToastUtil.show(mContext,mContext.getString(R.string.msg_download_fail));
				delFailFile(m.getSavePath()+ m.getFilename());
				break;
			case 5:
				// Records the unpacked magazine in the local table, so later getView calls find it
				// and show "read".
				mDBAdapter.open();
				mDBAdapter.insertData(String.valueOf(m.getId()),
						m.getImage(),
						String.valueOf(TimeUtil.currentTimestamp()),
						"0",
						m.getName(),m.getUrls(),1);
				mDBAdapter.setHasDownload(String.valueOf(m.getId()),0);
				mDBAdapter.close();
				if (downloadItem != null) {
					((Button) downloadItem.findViewById(R.id.store_issue_detail_read_button)).setText(mContext.getString(R.string.btn_read));
					downloadItem.findViewById(R.id.store_issue_download_action_group).setVisibility(View.GONE);
				}
				m.setDownloaded(true);
				m.setDownloading(false);
				break;
			case 6:
				// An unpack failure clears only the downloading flag and removes the archive and
				// any partly unpacked folder.
				m.setDownloading(false);
				if (downloadItem != null)
					downloadItem.findViewById(R.id.store_issue_download_action_group).setVisibility(View.GONE);
				ToastUtil.show(mContext,mContext.getString(R.string.msg_decompress_fail));
				delFailFile(m.getSavePath()+ m.getFilename());
				break;
			default:
				break;
			}
		}
	};

	// 删杂志
	class delMagazine extends Thread {
		Magazine bean;
		Handler outHandler;

		public delMagazine(Magazine bean, Handler outHandler) {
			this.bean = bean;
			this.outHandler = outHandler;
		}

		@Override
		public void run() {
			// Its own connection, as getView keeps opening and closing mDBAdapter on the UI thread.
			MagazinesDBAdapter dbAdapter = new MagazinesDBAdapter(mContext);
			try {
				dbAdapter.open();
				boolean del = dbAdapter.deleteData(String.valueOf(bean.getId()));
				// The hasDownload flag is set to 1 whether or not the delete removed a record.
				dbAdapter.setHasDownload(String.valueOf(bean.getId()),1);
				dbAdapter.close();
				if (del) {
					File dir = new File("/sdcard/magazinesHD/"+ FileUtil.getFileName(bean.getUrls()));
					FileUtil.delAllFileAndDir(dir);
					// The list is changed on the UI thread, before outHandler's message notifies the adapter.
					mHandler.post(new Runnable() {
						public void run() {
							mMagazineList.remove(bean);
						}
					});
					// Only a successful record delete removes the folder and the list entry; a
					// false result or any exception sends code 8 instead.
					Message msg = outHandler.obtainMessage();
					msg.what = 7;
					msg.obj = bean;
					outHandler.sendMessage(msg);
				} else {
					outHandler.sendEmptyMessage(8);
				}
			} catch (Exception e) {
				outHandler.sendEmptyMessage(8);
			}
		}
	}

	// down file
	class downFileThread extends Thread {
		Magazine bean;

		public downFileThread(Magazine bean) {
			this.bean = bean;
		}

		public void run() {
			// download2File receives mHandler, and mHandler handles its progress, finish and
			// failure codes.
			NetworkTool.download2File(mContext, bean,mHandler);
		}
	}

	// unzip
	class UnpackThread extends Thread {
		Magazine m;

		public UnpackThread(Magazine m) {
			this.m = m;
		}

		public void run() {
			// The message is taken before the work starts so the finally block can always send it.
			Message msg = mHandler.obtainMessage();
			try {
				//在解压前删除同名文件夹
				File dir = new File(m.getSavePath()+ FileUtil.getFileName(m.getUrls()));
				FileUtil.delAllFileAndDir(dir);
				// Unzips the saved archive into a folder named after the URL's file name under the
				// save path.
				XZip.UnZipFolder(m.getSavePath() + m.getFilename(),FileUtil.getFileName(m.getUrls()),m.getSavePath());
				File zipFile = new File(m.getSavePath()+ m.getFilename());
				if (zipFile.exists()) {
					// The archive is removed only after a successful unzip; on failure, code 6 has
					// delFailFile remove it.
					zipFile.delete();
				}
				msg.what = 5;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 6;
			} finally {
				// The magazine is attached and the message sent in every case, so mHandler always
				// gets code 5 or 6.
				msg.obj = m;
				mHandler.sendMessage(msg);
			}
		}
	}
	
	
	/**
	 * Caches a row's child views so that recycled rows need no new findViewById lookups.
	 */
	static class ViewHolder{
		ImageView ibCoverImg;
		TextView tvTitle,tvTime;
		Button btnDownload,btnDel;
	}
}

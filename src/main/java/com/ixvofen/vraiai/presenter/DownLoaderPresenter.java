/*
 * Starts, pauses, resumes and cancels file downloads through xUtils HttpUtils, and keeps each
 * download's progress in a DownloadInfo row through DownLoaderDBHelper. Two static maps keyed by
 * download URL are shared by every instance: one holds the UI callback and the other holds the
 * running HttpHandler, and a URL present in tasks counts as running. The public downLoad registers
 * the UI, loads or creates the DownloadInfo, then hands off to the private downLoad. That method's
 * callback forwards each event to the UI registered for the URL, saves progress, and clears both
 * map entries on success or failure. Files are written under yxzr/download on external storage,
 * named by the record's save name.
 */
package com.ixvofen.vraiai.presenter;

import android.os.Environment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.dbcontrols.CardDBHelper;
import com.ixvofen.vraiai.dbcontrols.DownLoaderDBHelper;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.entities.withdb.DownloadInfo;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;
import com.ixvofen.vraiai.http.base.DownLoaderHttpRedirectHandler;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoaderPresenter {
	private DownLoaderDBHelper downLoaderDBHelper;
	private BaseHttpHelper httpHelper;
	private CardDBHelper cardDBHelper;

	public DownLoaderPresenter() {
		httpHelper = new BaseHttpHelper();
		httpHelper.httpUtils.configHttpRedirectHandler(new DownLoaderHttpRedirectHandler());
		downLoaderDBHelper = new DownLoaderDBHelper();
		cardDBHelper = new CardDBHelper();
	}

	/**
	 * Static, so entries outlive a presenter and are visible to every instance; getUI returns null
	 * for a URL with no entry.
	 */
	private static Map<String, DownLoaderUIInterface> uis = new HashMap<String, DownLoaderUIInterface>();
	/**
	 * Running handlers per URL; the duplicate check in downLoad and isRunning both test membership
	 * here.
	 */
	private static Map<String, HttpHandler<File>> tasks = new HashMap<String, HttpHandler<File>>();

	private static DownLoaderUIInterface getUI(String url) {
		return uis.get(url);
	}

	/**
	 * Returns null when the URL is already in tasks, and in that case the passed ui is not
	 * registered; the running download carries on unchanged.
	 */
	public HttpHandler<File> downLoad(VRResourceInfo vrInfo,
			DownLoaderUIInterface ui) {
		HttpHandler<File> httpHandler = null;
		if (tasks.containsKey(vrInfo.getDownfile())) {
			// 正在下载
		} else {// 第一次下载或者已经下载完毕或者暂停下载过
			// The UI is registered before the request starts, so onStart and later callbacks can
			// find it through getUI.
			uis.put(vrInfo.getDownfile(), ui);
			// An existing row is reused, so a paused or finished download keeps its stored current
			// and total values.
			DownloadInfo info = downLoaderDBHelper.getFromId(vrInfo.getId());
			if (info == null) {// 第一次下载
				LogUtils.d("======== info not exits =======");
				info = new DownloadInfo();
				info.setResourceId(vrInfo.getId());
				info.setUrl(vrInfo.getDownfile());
				info.setName(vrInfo.getTitle());
				// Epoch milliseconds. The title doubles as the save name, which fixes the target
				// file path.
				info.setAddTime(new Date().getTime());
				info.setSaveName(vrInfo.getTitle());
				info.setCover(vrInfo.getThumb());
			}

			httpHandler = downLoad(info, vrInfo.getDownfile());
			tasks.put(vrInfo.getDownfile(), httpHandler);
		}
		return httpHandler;
	}

	public boolean isRunning(String url) {
		return tasks.containsKey(url);
	}

	public void pause(String url) {
		// Debug logging of every URL currently in tasks.
		for (String s : tasks.keySet()) {
			LogUtils.d(s);
		}
		// Cancelling the handler leaves the uis entry in place; only onCancelled drops the tasks
		// entry, so resume can still reach the UI.
		if (tasks.containsKey(url)) {
			LogUtils.d("Pause");
			HttpHandler<File> handler = tasks.get(url);
			DownLoaderPresenter.getUI(url).onPause();
			handler.cancel();
		}
	}

	/**
	 * Needs a UI still registered for url, as pause leaves it; the new handler replaces the tasks
	 * entry.
	 */
	public void resume(DownloadInfo info,String url) {
		LogUtils.d("Resume");
		DownLoaderPresenter.getUI(url).onResume();
		tasks.put(url, downLoad(info, url));
	}

	/**
	 * Same as pause but without notifying the UI; onCancel on the interface is not called here.
	 */
	public void cancel(String url) {
		if (tasks.containsKey(url)) {
			HttpHandler<File> handler = tasks.get(url);
			handler.cancel();
		}
	}

	public List<DownloadInfo> getDownLoaderList() {
		return downLoaderDBHelper.getList();
	}

	/**
	 * Deletes only the file named by info.getName(), which onSuccess sets to the downloaded file's
	 * name; the database row stays.
	 */
	public void remove(DownloadInfo info) {
		File outDir = new File(Environment.getExternalStorageDirectory(),
				"yxzr/download");
		File file = new File(outDir, info.getName());
		if (file.exists()) {
			boolean f = file.delete();
			LogUtils.d(f + " -- DELETE");
		}
	}

	private HttpHandler<File> downLoad(final DownloadInfo finalInfo,
			final String url) {
		// xUtils download(url, target, autoResume=true, autoRename=false, callback): a partial
		// file at the target path is continued rather than restarted.
		return httpHelper.httpUtils.download(url,
				getApkStoragePath(finalInfo.getSaveName()), true, false,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> fileResponseInfo) {
						// The UI is told of success before the record is marked complete and
						// saved.
						DownLoaderPresenter.getUI(url).onSuccess(finalInfo,
								getApkStoragePath(finalInfo.getSaveName()));
						finalInfo.setName(fileResponseInfo.result.getName());
						// Setting current equal to total marks the record as fully downloaded.
						finalInfo.setCurrent(finalInfo.getTotal());
						finalInfo.setFinishTime(new Date().getTime());
						downLoaderDBHelper.saveOrUpdate(finalInfo);
						// Clearing both maps lets a later downLoad for the same URL start a fresh
						// request.
						uis.remove(url);
						tasks.remove(url);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if ("maybe the file has downloaded completely"
								.equals(s)) {
							DownLoaderPresenter.getUI(url).onSuccess(finalInfo,
									getApkStoragePath(finalInfo.getSaveName()));
							finalInfo.setCurrent(finalInfo.getTotal());
							downLoaderDBHelper.saveOrUpdate(finalInfo);
						} else {
							e.printStackTrace();
							// Only this branch checks for a missing UI before calling it.
							if (DownLoaderPresenter.getUI(url) != null) {
								DownLoaderPresenter.getUI(url).onFailure(
										finalInfo);
							}
						}
						uis.remove(url);
						tasks.remove(url);
					}

					@Override
					public void onStart() {
						LogUtils.d("onStart");
						DownLoaderPresenter.getUI(url).onStart(finalInfo);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 进度变化超过1%时才写入数据库
						if (finalInfo.getCurrent() == 0) {
							finalInfo.setCurrent(current);
							finalInfo.setTotal(total);
							downLoaderDBHelper.saveOrUpdate(finalInfo);
						} else if (total != 0) {
							float thisProgress = (float) current / (float) total;
							float lastProgress = (float) finalInfo.getCurrent()
									/ (float) total;
							if (thisProgress - lastProgress > 0.01f) {
								finalInfo.setCurrent(current);
								finalInfo.setTotal(total);
								downLoaderDBHelper.saveOrUpdate(finalInfo);
							}
						}
						// The UI sees every progress callback, even those not written to the
						// database.
						DownLoaderPresenter.getUI(url).onLoading(finalInfo,
								total, current, isUploading);
					}

					@Override
					public void onCancelled() {
						// Only tasks is cleared; the uis entry survives so a later resume can
						// notify the same UI.
						tasks.remove(url);
					}
				});
	}

	private String getApkName(String url) {
		String s = null;
		try {
			URI u = new URI(url);
			String path = u.getPath();
			int last_index = path.lastIndexOf("/");
			if (last_index != path.length()) {
				s = path.substring(last_index + 1);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Builds <external storage>/yxzr/download/<apkName> as an absolute path.
	 */
	private String getApkStoragePath(String apkName) {
		File outDir = new File(Environment.getExternalStorageDirectory(),
				"yxzr/download");
		File file = new File(outDir, apkName);
		return file.getAbsolutePath();
	}

	public interface DownLoaderUIInterface {
		void onStart(DownloadInfo info);

		void onLoading(DownloadInfo info, long total, long current,
				boolean isUploading);

		void onSuccess(DownloadInfo info, String path);

		void onFailure(DownloadInfo info);

		void onCancel(DownloadInfo info);
		
		void onPause();
		
		void onResume();
	}
}

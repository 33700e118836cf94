/*
 * Thin wrapper that saves, updates, deletes and queries DownloadInfo rows through the shared
 * DBHelper instance. It prints any DbException instead of throwing it.
 */
package com.ixvofen.vraiai.dbcontrols;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.ixvofen.vraiai.app.DBHelper;
import com.ixvofen.vraiai.entities.withdb.DownloadInfo;

import java.util.List;

/**
 * 下载信息的db控制
 * 
 * @ClassName: DownLoaderDBHelper
 * 
 */
public class DownLoaderDBHelper {

	/**
	 * 保存下载信息
	 * @param downLoader
	 */
	public void save(DownloadInfo downLoader) {
		try {
			DBHelper.getInstance().save(downLoader);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存下载信息
	 * @param downLoader
	 */
	public void saveOrUpdate(DownloadInfo downLoader) {
		try {
			DBHelper.getInstance().saveOrUpdate(downLoader);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除下载数据
	 * @param downLoader
	 */
	public void delete(DownloadInfo downLoader) {
		try {
			DBHelper.getInstance().delete(downLoader);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查找下载信息
	 * @param id
	 * @return
	 */
	public DownloadInfo getFromId(int id) {
		DownloadInfo downloadInfo = null;
		try {
			// Matches on the dl_resource_id column rather than the row id, and returns the first
			// match or null.
			downloadInfo = DBHelper.getInstance().findFirst(Selector.from(DownloadInfo.class).where("dl_resource_id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return downloadInfo;
	}
	
	/**
	 * 查询所有下载
	 */
	public List<DownloadInfo> getList() {
		List<DownloadInfo> list = null;
		try {
			// Sorted on id, with true passed as the descending flag. Returns null if the query
			// fails.
			list = DBHelper.getInstance().findAll(Selector.from(DownloadInfo.class).orderBy("id", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}

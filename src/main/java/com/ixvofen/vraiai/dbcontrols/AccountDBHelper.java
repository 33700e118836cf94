/*
 * Keeps the logged-in LoginData in a static field that mirrors the single stored record. Reads
 * load it lazily from the database, saves update it and write it back, and clear deletes all rows
 * and then drops it. Database errors are printed, not thrown.
 */
package com.ixvofen.vraiai.dbcontrols;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.ixvofen.vraiai.app.DBHelper;
import com.ixvofen.vraiai.entities.withdb.LoginData;
import com.ixvofen.vraiai.entities.withdb.User;

/**
 * 登陆用户信息DB管理类
 * <p>Title: AccountDBHelper.java</p>
 */
public class AccountDBHelper extends BaseDBHelper {
	
	private static LoginData loginData;

	/**
	 * 获取登陆信息
	 * @return
	 */
	public static LoginData getLoginData() {
		// A failed or empty lookup leaves the cache null, so the next call queries again.
		if (loginData == null) {
			try {
				loginData = DBHelper.getInstance().findFirst(Selector.from(LoginData.class));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return loginData;
	}
	
	/**
	 * 保存登陆信息
	 * @param data
	 */
	public static void saveLoginData(LoginData data) {
		if (getLoginData() == null) {
			loginData = data;
			try {
				DBHelper.getInstance().saveOrUpdate(loginData);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			// An existing record is kept, and only its sid, uid and user are copied over from the
			// new data.
			loginData.setSid(data.getSid());
			loginData.setUid(data.getUid());
			loginData.setUser(data.getUser());
			try {
				DBHelper.getInstance().saveOrUpdate(loginData);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		try {
			// The user is also saved as its own row, in both branches.
			DBHelper.getInstance().saveOrUpdate(data.getUser());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存user信息
	 * @param user
	 */
	public static void saveLoginUser(User user) {
		if (getLoginData() != null) {
			loginData.setUser(user);
			try {
				DBHelper.getInstance().saveOrUpdate(loginData);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 清除登陆信息
	 */
	public static void clear() {
		try {
			DBHelper.getInstance().deleteAll(LoginData.class);
			loginData = null;
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

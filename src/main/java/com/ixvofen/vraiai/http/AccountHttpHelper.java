/*
 * Sends the app's account requests to fixed HTTPS endpoints through the inherited httpUtils: login
 * by name and password, by stored sid, by Weibo token or by third-party identity, plus
 * registration, logout, password change and password recovery. Each method builds a fresh
 * RequestParams form body, POSTs it and returns at once, and the outcome reaches the caller only
 * through the callback it passed in. Calls that yield a user are wrapped in
 * ModuleRequestCallBackProxy with LoginData.REFERENCE, and the rest in StateRequestCallBackProxy.
 * Recovery runs in two steps: find_pwd_name asks for a code, and find_pwd_reset posts that code
 * with the new password.
 */
package com.ixvofen.vraiai.http;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.app.AccountManager;
import com.ixvofen.vraiai.entities.withdb.LoginData;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

/**
 * 账户的相关接口
 * 
 */
public class AccountHttpHelper extends BaseHttpHelper {

	/** 登录 */
	private static final String URL_LOGIN = "https://api.newsapp.example/user/login";
	/** 登出 */
	private static final String URL_LOGOUT = "https://api.newsapp.example/user/logout";
	/** 注册 */
	private static final String URL_MAIL_REG = "https://api.newsapp.example/user/register";
	/** 修改密码 */
	private static final String URL_ALERT_PASSWORD = "https://api.newsapp.example/user/profile";
	/** 第三方登陆 */
	private static final String URL_OAUTH_LOGIN = "https://api.newsapp.example/oauth/login";
	/** 微博登录 */
	private static final String URL_WEIBOLOGIN = "https://api.newsapp.example/";
	/** 通过用户名找回密码 */
	private static final String URL_FIND_PWD_NAME = "https://api.newsapp.example/user/rPassCode";
	/** 通过发送到邮箱的验证码找回密码 */
	private static final String URL_FIND_PWD_RESET = "https://api.newsapp.example/user/resetPass";
	/** 检查登录状态 */
	private static final String URL_CHECK_LOGIN = "https://api.newsapp.example/"
			+ "user/check_is_login";
	
	/**
	 * 登录
	 * 
	 * @param sid 静默登陆用sid
	 * @param callBack
	 */
	public void checkLogin(String sid,
			ModuleRequestCallBack<LoginData> callBack) {
		// The sid is the only field, so a stored session can be checked without the user typing
		// credentials, and a LoginData result comes back just as it does from login.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		httpUtils.send(HttpMethod.POST, URL_CHECK_LOGIN, params,
				new ModuleRequestCallBackProxy<LoginData>(callBack,
						LoginData.REFERENCE));
	}
	

	/**
	 * 登录
	 * 
	 * @param username
	 * @param password
	 * @param callBack
	 */
	public void login(String username, String password,
			ModuleRequestCallBack<LoginData> callBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		// POST keeps the username and password in the form body rather than in the URL; send
		// returns without waiting, and the reply reaches callBack through the proxy.
		httpUtils.send(HttpMethod.POST, URL_LOGIN, params,
				new ModuleRequestCallBackProxy<LoginData>(callBack,
						LoginData.REFERENCE));
	}

	/**
	 * 微博登录
	 * 
	 * @param access_token
	 * @param callBack
	 */
	public void weiboLogin(String access_token,
			ModuleRequestCallBack<LoginData> callBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("access_token", access_token);
		// Only the access token is posted, and it goes to the bare API root held in
		// URL_WEIBOLOGIN.
		httpUtils.send(HttpMethod.POST, URL_WEIBOLOGIN, params,
				new ModuleRequestCallBackProxy<LoginData>(callBack,
						LoginData.REFERENCE));
	}

	/**
	 * 注销
	 * 
	 * @param callBack
	 */
	public void logout(StateRequestCallBack callBack) {
		RequestParams params = new RequestParams();
		// The sid is read from AccountManager when logout is called rather than passed in, so it
		// is whatever session is stored at that moment.
		params.addBodyParameter("sid", AccountManager.getSid());
		httpUtils.send(HttpMethod.POST, URL_LOGOUT, params,
				new StateRequestCallBackProxy(callBack));
	}

	/**
	 * 注册
	 * 
	 * @param email
	 * @param username
	 * @param password
	 * @param repassword
	 * @param callBack
	 */
	public void mailReg(String email, String username, String password,
			String repassword, ModuleRequestCallBack<LoginData> callBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", email);
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		// Both password copies are posted exactly as given; this method does not compare them.
		params.addBodyParameter("repassword", repassword);
		httpUtils.send(HttpMethod.POST, URL_MAIL_REG, params,
				new ModuleRequestCallBackProxy<LoginData>(callBack, LoginData.REFERENCE));
	}

	/**
	 * 修改密码
	 * 
	 * @param old_pwd
	 * @param new_pwd
	 * @param re_pwd
	 * @param callBack
	 */
	public void alterPassWord(String old_pwd, String new_pwd, String re_pwd,
			StateRequestCallBack callBack) {
		RequestParams params = new RequestParams();
		// The sid comes from AccountManager again; the old password goes under "old", the new one
		// under "password", and its repeat under "repassword".
		params.addBodyParameter("sid", AccountManager.getSid());
		params.addBodyParameter("old", old_pwd);
		params.addBodyParameter("password", new_pwd);
		params.addBodyParameter("repassword", re_pwd);
		httpUtils.send(HttpMethod.POST, URL_ALERT_PASSWORD, params,
				new StateRequestCallBackProxy(callBack));
	}

	/**
	 * 第三方登陆
	 * 
	 * @param type
	 * @param callBack
	 */
	public void oauthLogin(String id, String username, String header,
			String signature, String type, ModuleRequestCallBack<LoginData> callBack) {
		LogUtils.d("https://api.newsapp.example/oauth/login\n"+ id + " \n " + username + " \n "
				+ header + " \n "+ signature+ " \n "+ type+" \n ");
		RequestParams params = new RequestParams();
		// Each of the five values is posted unchanged under its own name; no argument is checked
		// or skipped here, unlike the optional sid in sendPromblem.
		params.addBodyParameter("id", id);
		params.addBodyParameter("username", username);
		params.addBodyParameter("header", header);
		params.addBodyParameter("signature", signature);
		params.addBodyParameter("type", type);
		httpUtils.send(HttpMethod.POST, URL_OAUTH_LOGIN, params,
				new ModuleRequestCallBackProxy<LoginData>(callBack, LoginData.REFERENCE));
	}

	/**
	 * 找回密码发送验证码
	 * 
	 * @param name
	 * @param callBack
	 */
	public void find_pwd_name(String name, StateRequestCallBack callBack) {
		RequestParams params = new RequestParams();
		// This is the first step of recovery: the account name is posted under "user" and only a
		// state result comes back, while the code it leads to is what find_pwd_reset later needs.
		params.addBodyParameter("user", name);
		httpUtils.send(HttpMethod.POST, URL_FIND_PWD_NAME, params,
				new StateRequestCallBackProxy(callBack));
	}

	/**
	 * 重制密码
	 * 
	 * @param code 验证码
	 * @param user
	 * @param newpwd
	 * @param callBack
	 */
	public void find_pwd_reset(String code, String user, String newpwd,
			StateRequestCallBack callBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", code);
		params.addBodyParameter("user", user);
		// The new password is posted under "newpass", a different key from the "password" used by
		// login and alterPassWord.
		params.addBodyParameter("newpass", newpwd);
		httpUtils.send(HttpMethod.POST, URL_FIND_PWD_RESET, params,
				new StateRequestCallBackProxy(callBack));
	}
}

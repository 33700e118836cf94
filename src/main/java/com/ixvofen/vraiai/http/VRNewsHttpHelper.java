/*
 * Issues the news requests: paged lists, recommendations, detail, favourites, comments and
 * scoring. List, detail and recommendation reads are GETs with their arguments concatenated into
 * the URL, while favourites, comments and scoring POST form bodies with the news id as a string.
 * Single objects come back through ModuleRequestCallBackProxy, lists through
 * ListRequestCallBackProxy and bare outcomes through StateRequestCallBackProxy, each given the
 * matching REFERENCE constant. No method here reads the sid itself; callers pass it in.
 */
package com.ixvofen.vraiai.http;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.Comment;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.NewsList;
import com.ixvofen.vraiai.entities.Score;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

/**
 * VR资讯相关接口
 * 
 */
public class VRNewsHttpHelper extends BaseHttpHelper {

	/** 请求资讯列表 */
	private static final String URL_GET_NEWSLIST = "http://api.newsapp.example/"
			+ "?m=content&c=apinews&a=lists";
	/** 获取资讯推荐列表 */
	private static final String URL_GET_RECOMMENT = "http://api.newsapp.example/"
			+ "?m=content&c=apinews&a=tuijian";
	/** 资讯接口前缀 */
	private static final String URL_NEWS = "http://api.newsapp.example/" + "Information/";
	/** 获取资讯详情 */
	private static final String URL_GET_NEWSDETAILS = "http://api.newsapp.example/" + "Information/info";
	/** 收藏 */
	private static final String URL_COLLECT =  URL_NEWS + "newsCollection";
	/** 取消收藏 */
	private static final String URL_DISCOLLECT = URL_NEWS+"nonewsCollection";
	/** 检查是否收藏 */
	private static final String URL_CHECK_COLLECT = URL_NEWS+"check_is_collection";
	/** 发送评论 */
	private static final String URL_SEND_COMMENT = "http://api.newsapp.example/"+"comment/addComment";
	/** 获取评论列表 */
	private static final String URL_GET_COMMENTS = "http://api.newsapp.example/"+"comment/getComment";
	/** 获取最新评论列表 */
	private static final String URL_GET_NEWEST_COMMENTS = "http://api.newsapp.example/"+"comment/getNewComment";
	/** 打分 */
	private static final String URL_DO_SCORE = URL_NEWS+"score";
	
	
	/**
	 * 资讯推荐
	 * @param p
	 * @param number
	 */
	public void getRecommendNewsList(int p, int number, ModuleRequestCallBack<NewsList> callBack) {
		// Uses the same list endpoint as getNewsList but sends no catid, only paging; for example
		// p=1 and number=10 append "&p=1&number=10".
		httpUtils.send(HttpMethod.GET, URL_GET_NEWSLIST + "&p="
				+ p + "&number=" + number,
				null,
				new ModuleRequestCallBackProxy<NewsList>(callBack, NewsList.REFERENCE));
	}
	
	/**
	 * 请求列表
	 * 
	 * @param p 页码
	 * @param number 数量
	 * @param type 新闻类型
	 * @param callBack 回调
	 */
	public void getNewsList(int p, int number, int type, ModuleRequestCallBack<NewsList> callBack) {
		// The log repeats the exact URL built on the next line, so an edit to one belongs in the
		// other.
		LogUtils.d(URL_GET_NEWSLIST + "&catid=" + type + "&p=" + p + "&number=" + number);
		// Example: p=2, number=20 and type=3 give URL_GET_NEWSLIST + "&catid=3&p=2&number=20".
		httpUtils.send(HttpMethod.GET, URL_GET_NEWSLIST + "&catid=" + type + "&p=" + p + "&number="
				+ number,
				null,
				new ModuleRequestCallBackProxy<NewsList>(callBack, NewsList.REFERENCE));
	}
	
	/**
	 * 获取资讯详情
	 * 
	 * @param id 资讯id
	 * @param callBack 回调
	 */
	public void getDetail (int id, ModuleRequestCallBack<News> callBack) {
		// URL_GET_NEWSDETAILS has no query string, so "?nid=" starts one; id 42 gives
		// ".../Information/info?nid=42".
		httpUtils.send(HttpMethod.GET, URL_GET_NEWSDETAILS + "?nid=" + id,
				null,
				new ModuleRequestCallBackProxy<News>(callBack, News.REFERENCE));
	}
	
	/**
	 * 收藏新闻
	 * @param sid
	 * @param id
	 * @param callBack
	 */
	public void collect (String sid, int id, StateRequestCallBack callBack){
		RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		// Body parameters are strings, hence String.valueOf; collect, discollect and check_collect
		// send identical bodies and differ only in URL.
		params.addBodyParameter("id", String.valueOf(id));
		httpUtils.send(HttpMethod.POST, URL_COLLECT,params, new StateRequestCallBackProxy(callBack));
	}
	
	/**
	 * 取消收藏新闻
	 * @param sid
	 * @param id
	 * @param callBack
	 */
	public void discollect (String sid, int id, StateRequestCallBack callBack){
		RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("id", String.valueOf(id));
		httpUtils.send(HttpMethod.POST, URL_DISCOLLECT,params, new StateRequestCallBackProxy(callBack));
	}
	
	/**
	 * 判断当前用户是否收藏了该篇新闻
	 * 
	 * @param sid
	 * @param id
	 * @param callBack
	 */
	public void check_collect (String sid,int id, StateRequestCallBack callBack) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("id", String.valueOf(id));
		httpUtils.send(HttpMethod.POST, URL_CHECK_COLLECT, params, new StateRequestCallBackProxy(callBack));
	}
	
	/**
	 * 发送评论
	 * 
	 * @param sid
	 * @param news_id
	 * @param comment
	 * @param callBack
	 */
	public void send_comment (String sid, int news_id, String comment, ModuleRequestCallBack<Comment> callBack){
		RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		// The news id travels under "id", the same key the favourite calls use.
		params.addBodyParameter("id", String.valueOf(news_id));
		params.addBodyParameter("comment", comment);
		httpUtils.send(HttpMethod.POST, URL_SEND_COMMENT,params, new ModuleRequestCallBackProxy<Comment>(callBack, Comment.REFERENCE));
	}

	/**
	 * 获取评论列表
	 * 
	 * @param news_id
	 * @param p
	 * @param number
	 * @param callBack
	 */
	public void get_comment (int news_id, int p, int number, ListRequestCallBack<Comment> callBack){
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", String.valueOf(news_id));
		// Paging goes in the POST body here, unlike the list GETs that put p and number in the
		// URL.
		params.addBodyParameter("p", String.valueOf(p));
		params.addBodyParameter("number", String.valueOf(number));
		httpUtils.send(HttpMethod.POST, URL_GET_COMMENTS,params, new ListRequestCallBackProxy<Comment>(callBack, Comment.LIST_REFERENCE));
	}
	/**
	 * 获取最新评论列表
	 * 
	 * @param news_id
	 * @param callBack
	 */
	public void get_newest_comment (int news_id, ListRequestCallBack<Comment> callBack){
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", String.valueOf(news_id));
		// The request is fixed to the first page of five comments, and callers cannot change
		// either value.
		params.addBodyParameter("p", String.valueOf(1));
		params.addBodyParameter("number", String.valueOf(5));
		httpUtils.send(HttpMethod.POST, URL_GET_NEWEST_COMMENTS,params, new ListRequestCallBackProxy<Comment>(callBack, Comment.LIST_REFERENCE));
	}
	
	/**
	 * 获取资讯推荐列表。不用登录
	 * @param news_id
	 * @param callBack
	 */
	public void get_recommend (int news_id, ListRequestCallBack<News> callBack) {
		// No sid is sent, in line with the doc note that no login is needed; news_id becomes the
		// "id" query value.
		httpUtils.send(HttpMethod.GET, URL_GET_RECOMMENT + "&id=" + news_id, null, new ListRequestCallBackProxy<News>(callBack, News.LIST_REFERENCE));
	}
	
	
	/**
	 * 打分
	 * @param sid
	 * @param id
	 * @param score
	 * @param callBack
	 */
	public void doScore (String sid, int id, int score, ListRequestCallBack<Score> callBack){
		RequestParams params = new RequestParams();
		params.addBodyParameter("sid", sid);
		params.addBodyParameter("id", String.valueOf(id));
		params.addBodyParameter("score", String.valueOf(score));
		// The reply is handled as a list of Score, not as a single state result.
		httpUtils.send(HttpMethod.POST, URL_DO_SCORE,params, new ListRequestCallBackProxy<Score>(callBack, Score.LIST_REFERENCE));
	}
}

/*
 * Fetches article detail, paged article lists with banners, and recommendations through one news
 * HTTP helper, and turns each helper callback into calls on the caller's interface. In each of
 * these requests a network failure goes to onNetWorkError, a response with state 1 goes to the
 * success method, and any other state is passed to onFailure. Raw HTML content skips that mapping
 * and sends the caller's callback straight to the helper's httpUtils. Also declares the list
 * screen interface and small event holders carrying an id plus scores, a collected flag or nothing
 * more.
 */
package com.ixvofen.vraiai.interactor;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.NewsList;
import com.ixvofen.vraiai.entities.Score;
import com.ixvofen.vraiai.http.VRNewsHttpHelper;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;

import java.util.List;

/**
 * 资讯列表数据层操作
 */
public class NewsInteractor extends BaseInteractor {
	/**
	 * Created once in the constructor and reused by every request of this instance; its httpUtils
	 * also serves the raw content request.
	 */
	private VRNewsHttpHelper newsHttpHelper;
	
	public NewsInteractor(){
		newsHttpHelper = new VRNewsHttpHelper();
	}
	
	/**
	 * 资讯详细信息，包括内容
	 * @param nid 资讯ID
	 * @param entityInterface 请重新该类同名内部接口实现回调操作
	 */
	public void getNewsDetail(int nid, final BaseEntityInterface<News> entityInterface){
		newsHttpHelper.getDetail(nid, new BaseHttpHelper.ModuleRequestCallBack<News>(){
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 网络异常
				entityInterface.onNetWorkError();
			}

			@Override
			public void onSuccess(int state, News entity) {
				if (state == 1) {
					// 获取数据成功
					entityInterface.onSuccess(entity);
				} else {
					entityInterface.onFailure(state);
				}
			}
		});
	}
	

	/**
	 * 资讯内容（H5）
	 * @param url
	 * @param requestCallBack
	 */
	public void getNewsContent(final String url, final RequestCallBack<String> requestCallBack){
        // No state check or conversion: the callback gets the GET response for the url as the
        // library delivers it, and the request carries no extra parameters.
        newsHttpHelper.httpUtils.send(HttpRequest.HttpMethod.GET, url, null, requestCallBack);
	}
	
	/**
	 * 资讯列表
	 * @param p 选页页数
	 * @param number 条数
	 * @param type 类型
	 * @param entityInterface 请重新该类同名内部接口实现回调操作
	 */
	public void getNewsList(final int p, final int number, int type, final NewsListUIInterface entityInterface){
		newsHttpHelper.getNewsList(p, number, type, new BaseHttpHelper.ModuleRequestCallBack<NewsList>(){
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 网络异常
				entityInterface.onNetWorkError();
			}

			@Override
			public void onSuccess(int state, NewsList entity) {
				// Banners are sent only for page 1, only when the list is non-empty, and always
				// before the article list; for example p=1 with two banners calls onGetNewsBanners
				// then onGetNewsList, while p=2 calls only onGetNewsList.
				if (state == 1) {
					// 获取数据成功
					if(p == 1 && entity.getBanner() != null && entity.getBanner().size() > 0){
						// 获取banner
						entityInterface.onGetNewsBanners(entity.getBanner()); 
					}
					entityInterface.onGetNewsList(entity.getLists());
				}else{
					entityInterface.onFailure(state);
				}
			}
		});
	}
	
	/**
	 * 资讯推荐
	 * @param news_id 资讯ID
	 * @param listInterface 请重新该类同名内部接口实现回调操作
	 */
	public void getRecommend(int news_id, final BaseListInterface<News> listInterface){
		newsHttpHelper.get_recommend(news_id, new BaseHttpHelper.ListRequestCallBack<News>() {
			
			@Override
			public void onSuccess(int state, List<News> rows) {
				// State 1 reaches onSuccess; any other state is passed to onFailure.
				if(state == 1){
					listInterface.onSuccess(rows);
				}else{
					listInterface.onFailure(state);
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				listInterface.onNetWorkError();
				
			}
		});
	}
	
	/**
	 * 获取资讯列表页UI操作接口
	 */
	public interface NewsListUIInterface extends BaseUIInterface{
		
		/**
		 * 获取资讯列表
		 * @param list
		 */
		void onGetNewsList(List<News> list);
		
		/**
		 * 获取banner资讯列表
		 * @param list
		 */
		void onGetNewsBanners(List<News> list);
		
	}
	
	/**
	 * 发送鼓励事件
	 *
	 */
	public class NewsScoreEvent{
		public int id;
		public List<Score> scores;
		
		/**
		 * As a non-static inner class it can only be constructed through a NewsInteractor
		 * instance, and the same holds for the other two event classes.
		 */
		public NewsScoreEvent(int _id, List<Score> _scores){
			this.id = _id;
			this.scores = _scores;
		}
	}
	
	/**
	 * 发送收藏事件
	 *
	 */
	public class NewsCollectionEvent{
		public int id;
		public boolean isCollected;
		
		public NewsCollectionEvent(int _id, boolean _isCollected){
			this.id = _id;
			this.isCollected = _isCollected;
		}
	}
	
	/**
	 * 发送评论事件
	 *
	 */
	public class SendNewsCommentEvent{
		
		public int id;
		
		public SendNewsCommentEvent(int _id){
			this.id = _id;
		}
	}
}

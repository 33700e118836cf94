/*
 * Loads one news article for a detail view. With a nonzero EXTRA_NEWS_ID, it fetches the full News
 * by id and shows its content. Without one, it shows the News from EXTRA_NEWS and fetches content
 * from its url. start() shows recommendations for news_id, reusing a cached list of exactly four,
 * or else requesting them.
 */
package com.ixvofen.vraiai.presenter;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.interactor.BaseInteractor;
import com.ixvofen.vraiai.interactor.NewsInteractor;
import com.ixvofen.vraiai.iviews.NewsDetailView;
import com.ixvofen.vraiai.presenter.base.BasePresenter;

import java.util.List;

public class NewsDetailPresenter extends BasePresenter {

    private NewsInteractor interactor;
    private NewsDetailView view;
    private int news_id;
    private String news_url;
    /**
     * Set only from a non-empty recommend result, and kept across start() calls.
     */
    private List<News> recommends;
    private boolean isCollect = false;

    public NewsDetailPresenter(NewsDetailView view, Intent intent) {
        this.interactor = new NewsInteractor();
        this.view = view;
        init(intent);
    }

    private void init(Intent intent) {
        // A default of 0 means no id was supplied, which selects the serialized-News branch.
        news_id = intent.getIntExtra("EXTRA_NEWS_ID", 0);
        LogUtils.d("" + news_id);
        if (news_id == 0) {
            News news = (News) intent.getSerializableExtra("EXTRA_NEWS");
            // news_id takes the News's own id so getRecommendNews queries the right article.
            news_id = news.getId();
            news_url = news.getUrl();
            view.onGetNews(news);
            doifGetNews();
        } else {
            doifGetID(news_id);
        }
    }

    public void retry(Intent intent) {
        init(intent);
    }

    public void start() {
        // The cache is reused only when it holds exactly four items; any other size triggers a new
        // request on every start.
        if(recommends!=null&&recommends.size()==4){
            view.onGetRecommend(recommends);
        }else{
            getRecommendNews();
        }
    }

    private void doifGetID(int id) {
        interactor.getNewsDetail(id, new BaseInteractor.BaseEntityInterface<News>() {

            @Override
            public void onSuccess(News news) {
                view.onGetNews(news);
                news_url = news.getUrl();
                // The content comes from the entity itself, so no second request is made in this
                // branch.
                view.onGetDetail(news.getContent());
            }

            @Override
            public void onProgress() {

            }

            @Override
            public void onFailure(int code) {
                // Every failure code is reported to the view as a network error.
                view.onNetWorkError();
            }

            @Override
            public void onNetWorkError() {
                view.onNetWorkError();
            }
        });
    }

    private void doifGetNews() {
        interactor.getNewsContent(news_url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                view.onGetDetail(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                view.onNetWorkError();
            }
        });
    }

    private void getRecommendNews(){
        interactor.getRecommend(news_id, new BaseInteractor.BaseListInterface<News>() {

            @Override
            public void onSuccess(List<News> list) {
                // A null or empty result leaves both recommends and the view unchanged.
                if(list!=null&&list.size()>0){
                    recommends = list;
                    view.onGetRecommend(list);
                }
            }

            @Override
            public void onFailure(int code) {

            }

            @Override
            public void onNetWorkError() {
                view.onNetWorkError();
            }
        });
    }
}

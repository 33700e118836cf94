/*
 * Loads a news list page by page from the network into a NewsListView, 10 items per page, for the
 * type given at construction. The callback uses the page, lastPage, isGetFromDB and view fields
 * this class uses without declaring them. For each result it chooses between the empty view,
 * appending items, and end-of-list. On errors it restores page to lastPage. onGetFromDB returns
 * null.
 */
package com.ixvofen.vraiai.presenter;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.interactor.NewsInteractor;
import com.ixvofen.vraiai.iviews.NewsListView;
import com.ixvofen.vraiai.presenter.base.BaseDBListPresenter;

import java.util.List;

public class NewsListPresenter extends BaseDBListPresenter<News> {
    private NewsInteractor newsInteractor;
    private int type;
    NewsInteractor.NewsListUIInterface callback = new NewsInteractor.NewsListUIInterface() {
        @Override
        public void onGetNewsList(List<News> list) {
            view.hideProgress();
            // A refresh is completed only for a first page that came from the network.
            if(page==1&&(!isGetFromDB)){
                view.onRefreshComplete();
            }
            // Page 1 with no items shows the empty view. A page with 7 items is shown and then
            // ends the list, since that is under 10. A later page with no items just ends the
            // list.
            if(page==1&&(list==null||list.size()==0)){
                view.onEmptyView();
            }else if(list!=null&&list.size()>0){
                view.onGetList(list);
                if(list.size()<10){
                    view.onEndOfList();
                }
            }else{
                view.onEndOfList();
            }
        }

        @Override
        public void onGetNewsBanners(List<News> list) {
            if(list!=null&&list.size()>0){
                ((NewsListView)view).onGetBannerList(list);
            }
        }

        @Override
        public void onFailure(int code) {
            view.hideProgress();
            if(page==1){
                view.onRefreshComplete();
            }
            // Code 10 is handled as no data rather than as an error.
            if(code==10){
                if(page==1){
                    view.onEmptyView();
                }else{
                    view.onEndOfList();
                }
            }else{
                // Restoring lastPage makes a retry request the same page again.
                page = lastPage;
                view.onNetWorkError();
            }
        }

        @Override
        public void onNetWorkError() {
            if(page==1){
                view.onRefreshComplete();
            }
            page = lastPage;
            view.hideProgress();
            view.onNetWorkError();
        }
    };

    public NewsListPresenter(NewsListView view,int type) {
        this.view = view;
        this.type = type;
        // Every load in this presenter goes to the network.
        this.isGetFromDB = false;
        newsInteractor = new NewsInteractor();
    }

    @Override
    public void start() {
        // start() always reloads from page 1.
        getFromNet(1);
    }

    @Override
    protected List<News> onGetFromDB(int page) {
        return null;
    }

    @Override
    protected void onGetFromNet(int page) {
        newsInteractor.getNewsList(page,10,type,callback);
    }
}

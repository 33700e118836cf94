/*
 * Runs a keyword search as a paged network list of News. doSearch stores the keyword and calls the
 * inherited refresh, which resets to page 1, shows progress and calls onGetFromNet. Instead of the
 * shared list callback, this class passes its own, which also sends the response's download
 * resources to the view on page 1. Pages hold 10 items; a shorter page marks the end of the list.
 */
package com.ixvofen.vraiai.presenter;

import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.entities.Search;
import com.ixvofen.vraiai.interactor.BaseInteractor;
import com.ixvofen.vraiai.interactor.SearchInteractor;
import com.ixvofen.vraiai.iviews.SearchView;
import com.ixvofen.vraiai.presenter.base.BaseListPresenter;

import java.util.List;

public class SearchPresenter extends BaseListPresenter<News> {
    private String keyword = "";
    private SearchInteractor interactor = new SearchInteractor();

    /**
     * The keyword must be set before refresh runs, because onGetFromNet reads the field when it
     * builds the request.
     */
    public void doSearch(String word) {
        this.keyword = word;
        refresh();
    }

    public SearchPresenter(SearchView view) {
        super(view);
    }

    protected void onGetFromNet(int p) {
        // The callback reads the inherited page field when the response arrives, not the p
        // argument.
        interactor.search(p, 10, keyword, new BaseInteractor.BaseEntityInterface<Search>() {
            public void onSuccess(Search search) {
                view.hideProgress();
                // isGetFromDB is false for every BaseListPresenter, so on page 1 the refresh
                // always completes and the resources are passed on.
                if (page == 1) {
                    if (!isGetFromDB) {
                        view.onRefreshComplete();
                        ((SearchView) view).onGetResource(search.getDown());
                    }
                }

                List<News> list = search.getNews();
                if (page == 1 && (list == null || list.size() == 0)) {
                    view.onEmptyView();
                } else if (list != null && list.size() > 0) {
                    view.onGetList(list);
                    // For example, 7 results on page 2 are shown and then the list is marked
                    // ended.
                    if (list.size() < 10) {
                        view.onEndOfList();
                    }
                } else {
                    view.onEndOfList();
                }
            }

            public void onFailure(int code) {
                view.hideProgress();
                // Code 10 means no results: show the empty view and stop paging. Any other code
                // rolls page back to lastPage, so the next nextPage asks for the same page again.
                if (code == 10) {
                    view.onEmptyView();
                    view.onEndOfList();
                } else {
                    page = lastPage;
                    view.onNetWorkError();
                }
            }

            @Override
            public void onNetWorkError() {
                page = lastPage;
                view.hideProgress();
                view.onNetWorkError();
            }

            @Override
            public void onProgress() {

            }
        });
    }
}

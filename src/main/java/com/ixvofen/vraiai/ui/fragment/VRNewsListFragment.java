/*
 * Lists news of one type, passed as EXTRA_NEWS_TYPE, in a divided vertical list with a banner
 * carousel, using the paged loading of BaseSwipeRecyclerFragment. The banners arrive separately
 * through onGetBannerList. Touches on the carousel switch pull-to-refresh off and on, so a swipe
 * on it isn't read as a pull. While registered with EventBus, it raises the comment count of a
 * matching news item when a comment is sent.
 */
package com.ixvofen.vraiai.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.ixvofen.android_ui.CarouselViewPager;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.interactor.NewsInteractor;
import com.ixvofen.vraiai.iviews.NewsListView;
import com.ixvofen.vraiai.presenter.NewsListPresenter;
import com.ixvofen.vraiai.ui.adapter.VRNewsViewAdapter;
import com.ixvofen.vraiai.ui.base.BaseRecyclerAdapter;
import com.ixvofen.vraiai.ui.base.BaseSwipeRecyclerFragment;
import com.ixvofen.vraiai.ui.widget.DividerItemDecoration;
import com.ixvofen.vraiai.ui.widget.LoadingViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VRNewsListFragment extends BaseSwipeRecyclerFragment<NewsListPresenter, News> implements NewsListView, LoadingViewHelper.NetWorkErrorListener
{
    /**
     * Created in onCreate, so it exists before super.onCreateView asks getAdapter for the adapter.
     */
    private List<News> mBannerSet;

    public static VRNewsListFragment newInstance(int newstype)
    {
        VRNewsListFragment fragment = new VRNewsListFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_NEWS_TYPE", newstype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return new DividerItemDecoration(getActivity(), 1);
    }

    @Override
    protected BaseRecyclerAdapter getAdapter()
    {
        return new VRNewsViewAdapter(getActivity(), mDataSet, mBannerSet, onDispatchTouchEvent);
    }

    /**
     * Down and Move disable the refresh layout while a finger drags the carousel; Up, Cancel and
     * any other action enable it again.
     */
    CarouselViewPager.OnDispatchTouchEvent onDispatchTouchEvent = new CarouselViewPager.OnDispatchTouchEvent()
    {
        @Override
        public void onDispatchTouchEvent(MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;
                default:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBannerSet = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Builds the views and the adapter first; presenter is assigned only after that.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initPresenter();
        presenter.start();

        // onCreateView can run again for the same fragment while onDestroy unregisters only once,
        // so this check stops a second registration.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    protected View onCreateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the layout without padding in place of the base one, so it must set
        // mSwipeRefreshLayout and its listener as the base version does.
        View rootView = inflater.inflate(R.layout.fragment_swipe_base_none_padding, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeView_base);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //统计
        MobclickAgent.onPageStart("VRNews");
    }

    @Override
    public void onPause()
    {
        super.onPause();

        //统计
        MobclickAgent.onPageEnd("VRNews");
    }

    @Override
    public void onDestroy()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void initPresenter()
    {
        // Falls back to type 0 when the argument is missing.
        int news_type = getArguments().getInt("EXTRA_NEWS_TYPE", 0);
        presenter = new NewsListPresenter(this, news_type);
    }

    @Override
    public void onGetBannerList(List<News> list)
    {
        // Replaced in place, keeping the instance given to the adapter in getAdapter.
        mBannerSet.clear();
        mBannerSet.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the adapter can be
     * notified directly. Only the first item whose id matches gets the count raised by one.
     */
    public void onEventMainThread(NewsInteractor.SendNewsCommentEvent event)
    {
        for (News news: mDataSet)
        {
            if (news.getId() == event.id)
            {
                news.setComment_count(news.getComment_count() + 1);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onRetry()
    {
        // Unlike the base retry, this reloads without showing the spinner or resetting the adapter
        // state.
        presenter.refresh();
    }
}

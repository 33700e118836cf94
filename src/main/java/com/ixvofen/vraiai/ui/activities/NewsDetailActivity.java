/*
 * Shows one news article: a zoomable header image over a scrolling container that holds the title,
 * time, body text, an optional video player and up to four recommended items. onCreate builds the
 * views, shows a loading view and starts a presenter with the launching intent. The presenter
 * fills the screen through onGetNews, onGetDetail and onGetRecommend, or calls onNetWorkError,
 * after which onRetry asks it to load again. A player board is created only for news that has a
 * vuid, and it then receives this activity's lifecycle and configuration events.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lecloud.leutils.LeLog;
import com.letv.skin.v4.V4PlaySkin;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.News;
import com.ixvofen.vraiai.iviews.NewsDetailView;
import com.ixvofen.vraiai.letvutils.LetvParamsUtils;
import com.ixvofen.vraiai.letvutils.LetvSimplePlayBoard;
import com.ixvofen.vraiai.presenter.NewsDetailPresenter;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.widget.ContentLayout;
import com.ixvofen.vraiai.ui.widget.LoadingViewHelper;
import com.ixvofen.vraiai.ui.widget.SharePopupWindow;
import com.ixvofen.vraiai.utils.DateTimeUtil;

import java.io.Serializable;
import java.util.List;

public class NewsDetailActivity extends BaseActivity implements NewsDetailView, LoadingViewHelper.NetWorkErrorListener {

    /**
     * Created in onCreate from the launching intent and asked again by onRetry after a network
     * error.
     */
    private NewsDetailPresenter presenter;
    @ViewInject(R.id.scroll_view)
    private PullToZoomScrollViewEx pullToZoomScrollViewEx;
    /**
     * Header image, inflated in initView and given to the scroll view as its zoom view.
     */
    private SimpleDraweeView banner;
    /**
     * Scroll content inflated in initView; most of the detail views below are looked up inside it.
     */
    private RelativeLayout container;
    @ViewInject(R.id.news_detail_return)
    private View returnView;
    @ViewInject(R.id.news_detail_share)
    private View shareView;
    private LoadingViewHelper loadingViewHelper;
    /**
     * Set only by onGetNews and read by onGetDetail and share; while it is null, share does
     * nothing.
     */
    private News news;
    private TextView titleView, create_time;
    private ContentLayout contentLayout;
    /**
     * Stays null unless the loaded news has a vuid, which is why every lifecycle method checks it
     * first.
     */
    private LetvSimplePlayBoard playBoard;
    private SimpleDraweeView iv1, iv2, iv3, iv4;
    private TextView tv1, tv2, tv3, tv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Must come after setContentView, because it binds the annotated fields from that layout;
        // initView then uses the injected scroll view.
        ViewUtils.inject(this);

        initView();

        loadingViewHelper = new LoadingViewHelper(this);
        loadingViewHelper.showLoadingView(container.findViewById(R.id.news_detail_clrl));

        // The intent is passed on so the presenter can read the news it was started with, such as
        // the EXTRA_NEWS put by the recommendation clicks below.
        presenter = new NewsDetailPresenter(this, getIntent());
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playBoard != null) {
            playBoard.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playBoard != null) {
            playBoard.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playBoard != null) {
            playBoard.onDestroy();
        }
    }

    /**
     * Only acts once a player exists. In landscape the scroll view is moved so the video is at the
     * top, scrolling is locked and the share and return buttons are hidden; any other orientation
     * undoes all three.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playBoard != null) {
            playBoard.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int top = calculate();
                pullToZoomScrollViewEx.scrollTo(top);
                pullToZoomScrollViewEx.lock();
                shareView.setVisibility(View.GONE);
                returnView.setVisibility(View.GONE);
            } else {
                pullToZoomScrollViewEx.scrollTo(0);
                pullToZoomScrollViewEx.unlock();
                shareView.setVisibility(View.VISIBLE);
                returnView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the top offset of the skin to the top offset of each ancestor, stopping at the view
     * with id news_main or at the root, which gives the skin's vertical position inside that view.
     * Example: skin top 40 and a single container at top 500 give 540.
     */
    private int calculate() {
        ViewGroup tmp = (ViewGroup) skin.getParent();
        float offset = skin.getTop();
        while (tmp != null && tmp.getId() != R.id.news_main) {
            offset += tmp.getTop();
            LogUtils.d("==================== " + offset + " =======================");
            tmp = (ViewGroup) tmp.getParent();
        }
        return (int) offset;
    }

    /**
     * Video surface inside the container; the player is bound to it in onGetNews, and onGetDetail
     * makes it visible only for news with a vuid.
     */
    private V4PlaySkin skin;

    /**
     * Both layouts are inflated without a parent because the scroll view receives them as its
     * content and zoom views.
     */
    private void initView() {
        banner = (SimpleDraweeView) LayoutInflater.from(this).inflate(R.layout.layout_news_zoom, null, false);
        container = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_news_container, null, false);
        titleView = (TextView) container.findViewById(R.id.news_detail_title);
        create_time = (TextView) container.findViewById(R.id.news_detail_createtime);
        contentLayout = (ContentLayout) container.findViewById(R.id.news_detail_contentlayout);
        iv1 = (SimpleDraweeView) container.findViewById(R.id.news_recommend_iv_1);
        iv2 = (SimpleDraweeView) container.findViewById(R.id.news_recommend_iv_2);
        iv3 = (SimpleDraweeView) container.findViewById(R.id.news_recommend_iv_3);
        iv4 = (SimpleDraweeView) container.findViewById(R.id.news_recommend_iv_4);
        tv1 = (TextView) container.findViewById(R.id.news_recommend_tv_1);
        tv2 = (TextView) container.findViewById(R.id.news_recommend_tv_2);
        tv3 = (TextView) container.findViewById(R.id.news_recommend_tv_3);
        tv4 = (TextView) container.findViewById(R.id.news_recommend_tv_4);
        skin = (V4PlaySkin) container.findViewById(R.id.news_videobody);
        pullToZoomScrollViewEx.setScrollContentView(container);
        pullToZoomScrollViewEx.setZoomView(banner);
        // The header is 178 dp high, converted to pixels for the current screen; at a density of
        // 2.0 that is 356 px.
        pullToZoomScrollViewEx.setHeaderViewSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 178, getResources().getDisplayMetrics()));
    }

    @Override
    public void onGetNews(News news) {
        // A null result leaves the screen unchanged.
        if (news != null) {
            this.news = news;
            banner.setImageURI(Uri.parse(news.getThumb()));
            titleView.setText(news.getTitle());
            // inputtime is in seconds, and the 1000L factor turns it into milliseconds computed as
            // a long; 1,500,000,000 s becomes 1,500,000,000,000 ms.
            create_time.setText(DateTimeUtil.getShowTime2(news.getInputtime() * 1000L));
            // The player is built only for news that carries a vuid; otherwise playBoard stays
            // null.
            if (!TextUtils.isEmpty(news.getVuid())) {
                LeLog.clearLogCate();
                playBoard = new LetvSimplePlayBoard();
                playBoard.init(this,
                        LetvParamsUtils.setVodParams("YOUR_LETV_UU", news.getVuid(), "", "YOUR_LETV_USER_ID", news.getTitle(), false),
                        skin);
            }
        }
    }

    /**
     * Relies on onGetNews having stored news first, because it reads its vuid.
     */
    @Override
    public void onGetDetail(String content) {
        loadingViewHelper.hideNetWorkErrorView();
        contentLayout.setContent(content);
        // The recommendation split, title and list are revealed only once the body text has
        // arrived.
        findViewById(R.id.news_recommend_split).setVisibility(View.VISIBLE);
        findViewById(R.id.news_recommend_title).setVisibility(View.VISIBLE);
        findViewById(R.id.news_detail_recommend).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(news.getVuid())) {
            skin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the four slots in order. A list shorter than four throws IndexOutOfBoundsException at
     * the first missing index, and that exception is caught. Example: with two items, slots 1 and
     * 2 are filled and clickable, list.get(2) throws, and slots 3 and 4 keep their layout
     * defaults.
     */
    @Override
    public void onGetRecommend(final List<News> list) {
        try {
            iv1.setImageURI(Uri.parse(list.get(0).getThumb()));
            tv1.setText(list.get(0).getTitle());
            findViewById(R.id.news_recommend_rl_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chosen item in a new instance of this screen and finishes the
                    // current one, so following recommendations does not stack detail screens.
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("EXTRA_NEWS", (Serializable) list.get(0));
                    NewsDetailActivity.this.startActivity(intent);
                    NewsDetailActivity.this.finish();
                }
            });

            iv2.setImageURI(Uri.parse(list.get(1).getThumb()));
            tv2.setText(list.get(1).getTitle());
            findViewById(R.id.news_recommend_rl_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("EXTRA_NEWS", (Serializable) list.get(1));
                    NewsDetailActivity.this.startActivity(intent);
                    NewsDetailActivity.this.finish();
                }
            });

            iv3.setImageURI(Uri.parse(list.get(2).getThumb()));
            tv3.setText(list.get(2).getTitle());
            findViewById(R.id.news_recommend_rl_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("EXTRA_NEWS", (Serializable) list.get(2));
                    NewsDetailActivity.this.startActivity(intent);
                    NewsDetailActivity.this.finish();
                }
            });

            iv4.setImageURI(Uri.parse(list.get(3).getThumb()));
            tv4.setText(list.get(3).getTitle());
            findViewById(R.id.news_recommend_rl_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("EXTRA_NEWS", (Serializable) list.get(3));
                    NewsDetailActivity.this.startActivity(intent);
                    NewsDetailActivity.this.finish();
                }
            });
        } catch (IndexOutOfBoundsException e) {
            return;
        }
    }

    @Override
    public void onNetWorkError() {
        super.onNetWorkError();
        // Passes this activity as the listener, so the error view's retry reaches onRetry.
        loadingViewHelper.showNetWorkErrorView(container, this);
    }

    /**
     * Does nothing until news is loaded. The share link is built from the news id, the title is
     * used as both title and text, the thumbnail is the image, and the popup is anchored to the
     * root content view on the right.
     */
    @OnClick(R.id.news_detail_share)
    public void share(View view) {
        if (news != null) {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(this);
            sharePopupWindow.setContent("http://m.share-site.example/mobile/share/id/" + news.getId() + "/type/1", news.getTitle(), news.getTitle());
            sharePopupWindow.setImage(news.getThumb());
            sharePopupWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.RIGHT, 0, 0);
        }
    }

    @OnClick(R.id.news_detail_return)
    public void back(View view) {
        this.finish();
    }

    @Override
    public void onRetry() {
        // Retries with the same launching intent that was used at creation.
        presenter.retry(getIntent());
    }
}

/*
 * Shows the details of one hardware item inside a pull-to-zoom scroll view, with a banner image as
 * the zoom header and a content container below it. The presenter is built from this view and the
 * launching intent, and loads data once start is called. It answers through onGetHardware, which
 * fills the banner, title, price and release time, and through onGetDetail, which clears the error
 * view and sets the body content. A network error swaps in an error view whose retry calls back
 * into the presenter, and sharing works only after item data has arrived.
 */
package com.ixvofen.vraiai.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.iviews.HardwareDetailView;
import com.ixvofen.vraiai.presenter.HardwareDetailPresenter;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.widget.ContentLayout;
import com.ixvofen.vraiai.ui.widget.LoadingViewHelper;
import com.ixvofen.vraiai.ui.widget.SharePopupWindow;
import com.ixvofen.vraiai.utils.DateTimeUtil;

public class HardwareDetailActivity extends BaseActivity implements HardwareDetailView, LoadingViewHelper.NetWorkErrorListener {

    private HardwareDetailPresenter presenter;
    private LoadingViewHelper loadingViewHelper;

    @ViewInject(R.id.scroll_view)
    private PullToZoomScrollViewEx pullToZoomScrollViewEx;
    private LinearLayout container;
    private SimpleDraweeView banner;

    /**
     * Null until onGetHardware receives an item; share checks it, so the button does nothing
     * before then.
     */
    private HardwareInfo hardwareInfo;

    private TextView titleView;
    private TextView priceView;
    private TextView timeView;
    private ContentLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        //注入资源
        ViewUtils.inject(this);

        // InitView
        initView();

        // 初始化加载页面帮助类
        loadingViewHelper = new LoadingViewHelper(this);
        // The container comes from initView, so that call must come before this one.
        loadingViewHelper.showLoadingView(container.findViewById(R.id.news_detail_clrl));

        // Initialize presenter
        presenter = new HardwareDetailPresenter(this, getIntent());

        // Start to load data
        presenter.start();
    }

    private void initView() {
        // Banner and container are inflated without a parent and then handed to the scroll view,
        // which places them.
        banner = (SimpleDraweeView) LayoutInflater.from(this).inflate(R.layout.layout_news_zoom, null, false);
        container = ((LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_hardware_container, null, false));
        titleView = (TextView) container.findViewById(R.id.hardware_detail_title);
        priceView = (TextView) container.findViewById(R.id.hardware_detail_price);
        timeView = ((TextView) container.findViewById(R.id.hardware_detail_time));
        contentLayout = ((ContentLayout) container.findViewById(R.id.hardware_detail_contentlayout));

        pullToZoomScrollViewEx.setScrollContentView(container);
        pullToZoomScrollViewEx.setZoomView(banner);
        // The header height is 178 dp converted to pixels for the current display density, for
        // example 356 px at a density of 2.
        pullToZoomScrollViewEx.setHeaderViewSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 178, getResources().getDisplayMetrics()));
    }

    @Override
    public void onNetWorkError() {
        super.onNetWorkError();
        // Passing this activity as the listener routes the retry action to onRetry.
        loadingViewHelper.showNetWorkErrorView(container, this);
    }

    @OnClick(R.id.news_detail_share)
    public void share(View view) {
        if (hardwareInfo != null) {
            SharePopupWindow shareWindow = new SharePopupWindow(this);
            // The share link embeds the item id, and the title is passed for both text arguments.
            String url = "http://m.share.example/mobile/share/id/" + hardwareInfo.getId() + "/type/1";
            shareWindow.setContent(url, hardwareInfo.getTitle(), hardwareInfo.getTitle());
            shareWindow.setImage(hardwareInfo.getThumb());
            shareWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.RIGHT, 0, 0);
        }
    }

    @OnClick(2131493005)
    public void back(View view) {
        finish();
    }

    @Override
    public void onRetry() {
        presenter.retry(getIntent());
    }

    @Override
    public void onGetHardware(HardwareInfo hardwareInfo) {
        if (hardwareInfo != null) {
            this.hardwareInfo = hardwareInfo;
            banner.setImageURI(Uri.parse(hardwareInfo.getThumb()));
            titleView.setText(hardwareInfo.getTitle());
            String s_price = "价格：" + hardwareInfo.getPrice();
            SpannableString ss_price = new SpannableString(s_price);
            // The prefix is three characters, so the span from index 3 colors only the price. For
            // a price of 999 the text has length 6 and the span covers 3 to 6.
            ss_price.setSpan(new ForegroundColorSpan(0xffac1114), 3, s_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(ss_price);

            // The 1000L factor makes this long arithmetic, so an int timestamp such as
            // 1,500,000,000 scales to 1,500,000,000,000 without overflowing.
            String s_time = "上市时间：" + DateTimeUtil.getYMDate(hardwareInfo.getInputtime() * 1000L);
            SpannableString ss_time = new SpannableString(s_time);
            // Five prefix characters come before the date, so the span starts at index 5.
            ss_time.setSpan(new ForegroundColorSpan(0xffac1114), 5, s_time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeView.setText(ss_time);
        }
    }

    @Override
    public void onGetDetail(String content) {
        loadingViewHelper.hideNetWorkErrorView();
        contentLayout.setContent(content);
    }
}

/*
 * Detail page for one VR resource. onCreate injects the views, covers the content area with a
 * loading view, then builds a VRResourceDetailPresenter from the launching intent. The presenter
 * calls back with onGetVRResource, which fills the header fields and keeps the resource for
 * downloading, and onGetDetail, which fills the body and removes any error view. On a network
 * failure an error view appears with this activity as its listener, and onRetry asks the presenter
 * to load again from the same intent. The download button picks between the app's download service
 * and an external link by the resource's down_type.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.iviews.VRGameDetailView;
import com.ixvofen.vraiai.presenter.VRResourceDetailPresenter;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.service.DownLoaderService;
import com.ixvofen.vraiai.ui.widget.ContentLayout;
import com.ixvofen.vraiai.ui.widget.LoadingViewHelper;
import com.ixvofen.vraiai.utils.DateTimeUtil;

public class VRResourceDetailActivity extends BaseActivity implements
		VRGameDetailView, LoadingViewHelper.NetWorkErrorListener {
	@ViewInject(R.id.vr_resource_detail_title)
	TextView mainTitleView;
	@ViewInject(R.id.game_cover)
	SimpleDraweeView coverView;
	@ViewInject(R.id.game_title)
	TextView titleView;
	@ViewInject(R.id.game_system)
	TextView systemView;
	@ViewInject(R.id.game_size)
	TextView sizeView;
	@ViewInject(R.id.game_time)
	TextView timeView;
	@ViewInject(R.id.game_score)
	TextView scoreView;
	@ViewInject(R.id.game_detail_contentlayout)
	ContentLayout contentLayout;

	private LoadingViewHelper loadingViewHelper;
	VRResourceDetailPresenter presenter;

	private VRResourceInfo vrResourceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vrgame_detail);
		ViewUtils.inject(this);
		// The loading view is set up before the presenter exists, so it is in place before any
		// callback can arrive.
		initView();
		presenter = new VRResourceDetailPresenter(this, getIntent());
	}

	private void initView() {
		loadingViewHelper = new LoadingViewHelper(this);
		loadingViewHelper.showLoadingView(findViewById(R.id.news_detail_clrl));
	}

	@OnClick(R.id.head_back)
	public void back(View view) {
		finish();
	}

	@Override
	public void onGetVRResource(VRResourceInfo vrgameInfo) {
		vrResourceInfo = vrgameInfo;
		mainTitleView.setText(vrResourceInfo.getTitle());
		coverView.setImageURI(Uri.parse(vrResourceInfo.getThumb()));
		titleView.setText(vrResourceInfo.getTitle());
		systemView.setText("适配：" + vrResourceInfo.getPlat());
		sizeView.setText("大小：" + vrResourceInfo.getFilesize());
		timeView.setText("更新时间："
				+ DateTimeUtil.getYMDate(((long) vrResourceInfo.getInputtime()) * 1000));
		scoreView.setText(vrResourceInfo.getScore() + "分");
	}

	@Override
	public void onGetDetail(String content) {
		// Also clears an error view left over from a failed earlier attempt, which matters after a
		// retry.
		loadingViewHelper.hideNetWorkErrorView();
		contentLayout.setContent(content);
	}

	@Override
	public void onNetWorkError() {
		super.onNetWorkError();
		loadingViewHelper.showNetWorkErrorView(findViewById(R.id.news_detail_clrl), this);
	}

	@Override
	public void onRetry() {
		// Reuses the same launching intent, so the retry requests the same resource.
		presenter.retry(getIntent());
	}

	@OnClick(R.id.str_download)
	public void download(View view) {
		// down_type 1 is downloaded by the app's service, anything else opens the link externally
		if (vrResourceInfo.getDown_type() == 1) {
			Intent intent = new Intent(this, DownLoaderService.class);
			// The whole info object travels as an extra, so VRResourceInfo must be Serializable or
			// Parcelable.
			intent.putExtra("EXTRA_DOWNLOAD", vrResourceInfo);
			startService(intent);
		} else {
			// ACTION_VIEW hands the download link to whichever app handles that URI.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vrResourceInfo.getDownfile()));
			startActivity(intent);
		}
	}

}

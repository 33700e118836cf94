/*
 * Collects share details from the launching intent, shows the description and hands the type, URL,
 * image and handler to a SharePresenter. A share starts either from the share button with the
 * typed text, or at once in onCreate for the WeChatMoment type. Results arrive as Messages on
 * ShareHandler, which hides the progress indicator and then, by message code, shows a toast,
 * finishes the activity, or both.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.iviews.ShareView;
import com.ixvofen.vraiai.presenter.SharePresenter;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.widget.YToast;

import java.lang.ref.WeakReference;

public class ShareActivity extends BaseActivity implements
		ShareView {
	@ViewInject(R.id.share_input)
	private EditText input;
	@ViewInject(R.id.share_content)
	private TextView content;
	private SharePresenter presenter;
	/**
	 * Built at field initialisation so it already exists when onCreate passes it to the presenter;
	 * it holds the activity only weakly, so a queued message does not keep a closed screen in
	 * memory.
	 */
	private ShareHandler handler = new ShareHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);	
		ViewUtils.inject(this);
		Intent intent = getIntent();
		content.setText(intent.getStringExtra("EXTRA_SHARE_DESCRIPTION"));
		presenter = new SharePresenter(this, intent.getStringExtra("EXTRA_SHARE_TYPE"),intent.getStringExtra("EXTRA_SHARE_URL"),handler);
		presenter.setImage(intent.getStringExtra("EXTRA_SHARE_IMAGE"));
		// WeChat Moments is shared right away, without user input
		if (intent.getStringExtra("EXTRA_SHARE_TYPE").equals("WeChatMoment")) {
			// The text is empty because the user has had no chance to type yet.
			presenter.share("", intent.getStringExtra("EXTRA_SHARE_TITLE"));
		}
	}

	@Override
	public void onSuccess() {
		finish();
	}

	@OnClick(R.id.str_share)
	public void share(View view) {
		// While isProgressing is true, repeated taps start no second share.
		if (!isProgressing) {
			showProgress();
			// The title is read again from the launching intent rather than kept in a field.
			presenter.share(input.getEditableText().toString(), getIntent().getStringExtra("EXTRA_SHARE_TITLE"));
		}
	}

	@OnClick(R.id.head_back)
	public void back(View view) {
		finish();
	}

	static class ShareHandler extends Handler {
		WeakReference<ShareActivity> mActivity;

		ShareHandler(ShareActivity activity) {
			mActivity = new WeakReference<ShareActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been collected, the message is dropped.
			ShareActivity theActivity = mActivity.get();
			if (theActivity != null) {
				// Runs for every code, unknown ones included, before the switch picks a reaction.
				theActivity.hideProgress();
				switch (msg.what) {
				// share succeeded
				case 1:
					YToast.showToast(theActivity, "分享成功", Toast.LENGTH_LONG);
					theActivity.finish();
					break;
				// share failed
				case 2:
					YToast.showToast(theActivity, "分享失败，请重试", Toast.LENGTH_LONG);
					break;
				// share cancelled: close without a message
				case 3:
					theActivity.finish();
					break;

				default:
					break;
				}
			}
		}
	}
}

/*
 * Splash screen that asks IndexLoadingPresenter for the current version and update status, then
 * moves on to MainActivity. The presenter reports back through getVersion, which stores the
 * version text used in the dialog, isUpdate and onFinish. The intercept flag gates
 * gotoMainActivity: while an update dialog is pending, a call from onFinish does nothing. Only the
 * optional dialog's buttons clear the flag and navigate; with a forced update the flag stays set,
 * so this screen never opens the main screen itself.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.iviews.IndexLoadingView;
import com.ixvofen.vraiai.presenter.IndexLoadingPresenter;
import com.ixvofen.vraiai.ui.base.BaseActivity;

@ContentView(R.layout.activity_logo)
public class SplashActivity extends BaseActivity implements
		IndexLoadingView {
	private static final int WIFI_REQUEST = 0x200;
	@ViewInject(R.id.logo_loading_tv)
	private TextView logo_loading_tv;
	/**
	 * Filled by getVersion; if isUpdate runs first, string concatenation puts "null" into the
	 * dialog message.
	 */
	String version;

	IndexLoadingPresenter indexLoadingPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		indexLoadingPresenter = new IndexLoadingPresenter(this);
		indexLoadingPresenter.getVersion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	// set while an update dialog is showing, so the main screen is not opened yet
	boolean intercept = false;

	/**
	 * Finishes after starting the main screen, so back does not return to the splash.
	 */
	private void gotoMainActivity() {
		if (!intercept) {
			Intent intent = new Intent(this,
					MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void onFinish() {
		gotoMainActivity();
	}

	@Override
	public void getVersion(String version) {
		this.version = version;
	}

	@Override
	public void isUpdate(boolean isUpdate, boolean isForce) {
		LogUtils.d("isUpdate");
		// Set before the dialog is built, so an onFinish arriving while it is open is ignored.
		intercept = isUpdate;
		if (isUpdate) {
			AlertDialog.Builder builder;
			// A forced update offers only a confirm button and cannot be cancelled, so the flag is
			// never cleared on this path.
			if (isForce) {
				builder = new AlertDialog.Builder(this)
						.setMessage("新版本v" + version + "已发布，快来更新吧")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								indexLoadingPresenter.update();
								dialog.dismiss();
							}
						}).setCancelable(false);
			} else {
				builder = new AlertDialog.Builder(this)
						.setMessage("新版本v" + version + "已发布，快来更新吧")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								indexLoadingPresenter.update();
								dialog.dismiss();
								// Cleared before navigating; otherwise the guard in
								// gotoMainActivity would block the call.
								intercept = false;
								gotoMainActivity();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								intercept = false;
								gotoMainActivity();
							}
						}).setCancelable(false);
			}
			builder.show();
		} else {
			// No update pending, so navigation goes ahead straight away.
			gotoMainActivity();
		}

	}

}

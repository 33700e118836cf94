/*
 * setContentView must come before ViewUtils.inject, which fills the two annotated views from that
 * layout; only then can they be set.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于我们: the app's name and version, as the package gives them.
 */
public class AboutUsActivity extends BaseActivity {
	@ViewInject(R.id.about_name)
	private TextView nameView;
	@ViewInject(R.id.about_version)
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ViewUtils.inject(this);
		// The label comes from the application info, so it matches the name the launcher shows.
		nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			// versionName "1.2.0" shows as "v1.2.0"; if the lookup fails, the view keeps whatever
			// text the layout gave it.
			versionView.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The header's back button only closes this screen.
	 */
	@OnClick(R.id.head_back)
	public void back(View view) {
		finish();
	}
}

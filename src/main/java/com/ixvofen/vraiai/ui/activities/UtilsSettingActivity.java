/*
 * Settings screen that shows the combined size of Fresco's two disk caches and links to the
 * download list, the about page and cache clearing. init works out the size and fills the label,
 * and it runs again after clearing so the label reflects the emptied caches. Clearing sits behind
 * a confirmation dialog that only its buttons can close.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.utils.StringUtils;

public class UtilsSettingActivity extends AppCompatActivity {
	@ViewInject(R.id.utils_setting_left4)
	private TextView cache_size;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utils_setting);
		// Injection must come before init, which writes to cache_size.
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// Adds the small-image cache size to the main cache size; for example, caches of 3 MB and
		// 1 MB give 4 MB, which StringUtils turns into display text.
		long fresco_cachesize = Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache().getSize()+Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize();

		cache_size.setText(StringUtils.parseSizeNum(fresco_cachesize));
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@OnClick(R.id.head_back)
	public void back(View view) {
		finish();
	}

	@OnClick(R.id.setting1)
	public void showDownloads(View view) {
		startActivity(new Intent(this, DownloaderListActivity.class));
	}

	@OnClick(R.id.setting4)
	public void clearCache(View view) {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setTitle("是否要清除缓存")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both disk caches are cleared, so after init the label shows what is left.
						Fresco.getImagePipelineFactory().getMainDiskStorageCache().clearAll();
						Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache().clearAll();
						init();
						dialog.cancel();
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						dialog.dismiss();
					}
				}).setCancelable(false).create();
		alert.show();
	}

	@OnClick(R.id.setting6)
	public void showAboutUs(View view) {
		startActivity(new Intent(this, AboutUsActivity.class));
	}
}

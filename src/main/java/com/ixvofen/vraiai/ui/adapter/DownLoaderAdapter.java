/*
 * Shows download entries in a list. Each row has a cover, a name, a two-part progress bar, speed
 * or state text and an action button. getView decides whether an entry is still in progress,
 * corrects its state from the presenter, sizes the bar and registers an MDownLoaderUIInterface for
 * its URL through DownLoaderService.bindUI. Those callbacks find the matching entry in the shared
 * list by resource id, update its state, speed or progress, and call notifyDataSetChanged so that
 * getView redraws the rows. The row button either pauses a running download through the presenter
 * or restarts the download by sending the resource to DownLoaderService.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.entities.withdb.DownloadInfo;
import com.ixvofen.vraiai.presenter.DownLoaderPresenter;
import com.ixvofen.vraiai.ui.service.DownLoaderService;
import com.ixvofen.vraiai.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class DownLoaderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the caller and changed in place by getView and the callbacks. getCount treats
	 * null as empty, but remove and the download callbacks use the list directly.
	 */
	private List<DownloadInfo> list;
	/**
	 * Asked in getView whether a URL is currently downloading, and used by the row button to pause
	 * a download.
	 */
	private DownLoaderPresenter presenter;

	public DownLoaderAdapter(Context context, List<DownloadInfo> list) {
		super();
		this.context = context;
		this.list = list;
		presenter = new DownLoaderPresenter();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recycled rows reuse the ViewHolder stored in the tag, so the nine findViewById lookups
		// happen only when a row is first inflated.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_downloader, null);
			viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.item_downloader_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_downloader_title);
			viewHolder.speed = (TextView) convertView.findViewById(R.id.item_downloader_speed);
			viewHolder.size = (TextView) convertView.findViewById(R.id.item_downloader_size);
			viewHolder.rl = convertView.findViewById(R.id.item_downloader_rl);
			viewHolder.d = convertView.findViewById(R.id.item_downloader_d);
			viewHolder.ud = convertView.findViewById(R.id.item_downloader_ud);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.item_downloader_tv);
			viewHolder.button = (Button) convertView.findViewById(R.id.item_downloader_button);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DownloadInfo info = list.get(position);
		viewHolder.icon.setImageURI(Uri.parse(info.getCover()));
		viewHolder.title.setText(info.getName());
		viewHolder.button.setOnClickListener(new OnInstallClickListener(info));
		// states: 0 running, 1 finished, 2 failed, 3 paused
		if(info.getState()!=1&&info.getCurrent()!=info.getTotal()&&info.getFinishTime()<=0){
			// If the presenter is not running this URL and the entry has not failed, the entry is
			// marked paused, so the row offers to continue rather than showing it as running.
			if(!presenter.isRunning(info.getUrl())&&info.getState()!=2){
				info.setState(3);
			}
			viewHolder.rl.setVisibility(View.VISIBLE);
			viewHolder.tv.setVisibility(View.GONE);

			viewHolder.size.setText(StringUtils.parseSizeNum(info.getCurrent())+" / "+StringUtils.parseSizeNum(info.getTotal()));

			float dp = 170;
			// 170 dp is converted to pixels for this screen's density, and the two halves of the
			// bar share that width.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
			ViewGroup.LayoutParams params = viewHolder.d.getLayoutParams();
			// d gets the completed fraction of the width and ud the rest. At density 2 the bar is
			// 340 px, so 25 of 100 MB gives d 85 px and ud 255 px.
			params.width = (int) (((float)info.getCurrent()/(float)info.getTotal())*px);
			viewHolder.d.setLayoutParams(params);
			ViewGroup.LayoutParams params2 = viewHolder.ud.getLayoutParams();
			params2.width = (int) ((1-((float)info.getCurrent()/(float)info.getTotal()))*px);
			viewHolder.ud.setLayoutParams(params2);

			viewHolder.button.setVisibility(View.VISIBLE);
			// State 1 never reaches this switch because the branch condition excludes it. State 0
			// shows bytes per second with a pause label, state 2 shows a retry label, and state 3
			// shows paused text with a continue label.
			switch (info.getState()){
				case 0:
					viewHolder.speed.setText(StringUtils.parseSizeNum((long) info.getSpeed())+"/S");
					viewHolder.button.setText("暂停");
					break;
				case 2:
					viewHolder.button.setText("重试");
					break;
				case 3:
					viewHolder.speed.setText("已暂停");
					viewHolder.button.setText("继续");
					break;
			}
			// Called on every bind of an in-progress row, each time with a new callback object
			// whose speed clock starts at that moment.
			DownLoaderService.bindUI(info.getUrl(), new MDownLoaderUIInterface(info));
		}else{
			// A finished row forces the entry to state 1, so later clicks and redraws treat the
			// download as done, and the progress group is hidden in favour of the completion text.
			viewHolder.tv.setText("资源已下载完成");
			viewHolder.button.setVisibility(View.GONE);
			info.setState(1);
			viewHolder.rl.setVisibility(View.GONE);
			viewHolder.tv.setVisibility(View.VISIBLE);
		}

		convertView.setOnLongClickListener(new OnLongClickListener(info));
		return convertView;
	}

	  private class ViewHolder {
		public SimpleDraweeView icon;
		public TextView title;
		public TextView speed;
		public TextView size;
		public Button button;
		public View rl;
		public View d;
		public View ud;
		public TextView tv;
		public DownLoaderPresenter.DownLoaderUIInterface ui;
	}

	/**
	 * Keeps the entry it was created for and the time of the last progress report. Each handler
	 * matches on resource id, so updates land on the list's own entry even when the service passes
	 * a different DownloadInfo object.
	 */
	private class MDownLoaderUIInterface implements DownLoaderPresenter.DownLoaderUIInterface{

		/**
		 * Starts at construction, so the first speed sample covers the time since bindUI was
		 * called.
		 */
		long lasttime = new Date().getTime();

		DownloadInfo info;
		public MDownLoaderUIInterface(DownloadInfo info){
			this.info = info;
		}

		@Override
		public void onStart(DownloadInfo info) {

		}

		@Override
		public void onCancel(DownloadInfo info) {

		}

		@Override
		public void onFailure(DownloadInfo info) {
			// Marks the matching entry failed, and the redraw then shows the retry label.
			for (DownloadInfo temp : list) {
				if (info.getResourceId() == temp.getResourceId()) {
					temp.setState(2);
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Override
		public void onSuccess(DownloadInfo info, String filename) {
			// State 1 on its own is enough to send the row to the completed branch when it is
			// redrawn.
			for (DownloadInfo temp : list) {
				if (info.getResourceId() == temp.getResourceId()) {
					temp.setState(1);
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Override
		public void onLoading(DownloadInfo info, long total, long current, boolean isUploading) {
			// Each progress report marks the entry running, and notifyDataSetChanged then redraws
			// every visible row, not only this one.
			for (DownloadInfo temp : list) {
				if (info.getResourceId() == temp.getResourceId()) {
					temp.setState(0);
					long thistime = new Date().getTime();
					// Speed is (current minus the stored current) / (ms since the last call /
					// 1000), e.g. 512000 over 2000 ms gives 256000 per second. It must be computed
					// before setCurrent overwrites the stored value.
					temp.setSpeed((float) (current-temp.getCurrent())/((float)(thistime-lasttime)/1000));
					lasttime = thistime;
					temp.setCurrent(current);
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Override
		public void onPause() {
			// onPause has no argument, so it matches on the entry captured when this callback was
			// created.
			for (DownloadInfo temp : list) {
				if (info.getResourceId() == temp.getResourceId()) {
					temp.setState(3);
					notifyDataSetChanged();
					break;
				}
			}
		}

		@Override
		public void onResume() {

		}
	};

	private class OnInstallClickListener implements View.OnClickListener {

		private DownloadInfo info;

		public OnInstallClickListener(DownloadInfo info) {
			super();
			this.info = info;
		}

		/**
		 * 0 (running) pauses the download. 3 (paused) and 2 (failed) start it again as the 下载
		 * buttons do, which registers the callbacks anew and resumes the partial file.
		 */
		@Override
		public void onClick(View v) {
			if (info.getState() == 0) {
				presenter.pause(info.getUrl());
			} else {
				// The resource handed to the service carries only this entry's resource id and
				// download URL.
				VRResourceInfo resource = new VRResourceInfo();
				resource.setId(info.getResourceId());
				resource.setDownfile(info.getUrl());
				context.startService(new Intent(context, DownLoaderService.class).putExtra("EXTRA_DOWNLOAD", resource));
			}
		}

	}

	private class OnLongClickListener implements View.OnLongClickListener {

		private DownloadInfo info;

		public OnLongClickListener(DownloadInfo info) {
			super();
			this.info = info;
		}

		@Override
		public boolean onLongClick(View v) {
			// Returning true marks the long press as handled, so the row does not also receive a
			// click.
			return true;
		}

	}

	/**
	 * Removes by list index through List.remove(int), not by resource id, and then redraws the
	 * list.
	 */
	public void remove(int id){
		list.remove(id);
		notifyDataSetChanged();
	}

}

/*
 * Shows the downloader list screen. After injecting views, it takes the list from a new
 * DownLoaderPresenter and binds it to the list view through DownLoaderAdapter. The toolbar back
 * button closes the screen.
 */
package com.ixvofen.vraiai.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.presenter.DownLoaderPresenter;
import com.ixvofen.vraiai.ui.adapter.DownLoaderAdapter;
import com.ixvofen.vraiai.ui.base.BaseActivity;

public class DownloaderListActivity extends BaseActivity {
    @ViewInject(R.id.downloader_listview)
    private ListView listView;
    private DownLoaderPresenter presenter;
    private DownLoaderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downloader_list);
        // Must run after setContentView, because it fills listView from the inflated layout, and
        // setAdapter below needs that view.
        ViewUtils.inject(this);

        presenter = new DownLoaderPresenter();
        mAdapter = new DownLoaderAdapter(this, presenter.getDownLoaderList());
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.toolbar_back_btn)
    public void back(View view) {
        finish();
    }
}

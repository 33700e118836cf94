package com.ixvofen.vraiai.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvofen.vraiai.iviews.base.GetContextView;
import com.ixvofen.vraiai.iviews.base.LogRequiredView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

/**
 * Base activity with the shared view callbacks. Subclasses set their own layout and inject it.
 */
public class BaseActivity extends AppCompatActivity implements ProgressView, LogRequiredView, NetWorkErrorView, GetContextView {
    protected boolean isProgressing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showProgress() {
        isProgressing = true;
    }

    @Override
    public void hideProgress() {
        isProgressing = false;
    }

    @Override
    public void showLogUI() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A failed request ends whatever was in progress.
     */
    @Override
    public void onNetWorkError() {
        hideProgress();
    }
}

/*
 * Base fragment that keeps a progress flag and hands out the hosting activity as its Context. The
 * log and network-error callbacks do nothing here, and onCreateView returns null, so subclasses
 * that show a screen override it.
 */
package com.ixvofen.vraiai.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvofen.vraiai.iviews.base.GetContextView;
import com.ixvofen.vraiai.iviews.base.LogRequiredView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

public class BaseFragment extends Fragment implements ProgressView, LogRequiredView, GetContextView, NetWorkErrorView {
    /**
     * Set by showProgress and cleared by hideProgress.
     */
    protected boolean isProgress = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void showProgress() {
        isProgress = true;
    }

    @Override
    public void hideProgress() {
        isProgress = false;
    }

    @Override
    public void showLogUI() {

    }

    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is not attached, so this Context can be
        // null.
        return getActivity();
    }

    @Override
    public void onNetWorkError() {

    }
}

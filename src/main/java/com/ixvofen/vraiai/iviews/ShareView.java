/*
 * Combines the network-error, context and progress view contracts and adds onSuccess for a
 * finished share.
 */
package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.iviews.base.GetContextView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

/**
 * 分享
 * 
 */
public interface ShareView extends NetWorkErrorView, GetContextView, ProgressView {

	void onSuccess();
}

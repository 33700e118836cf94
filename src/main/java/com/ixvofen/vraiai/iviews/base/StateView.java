/*
 * Bundles the progress, log, network-error and message callbacks with one success signal.
 */
package com.ixvofen.vraiai.iviews.base;

public interface StateView extends ProgressView,LogRequiredView,NetWorkErrorView,MessageView{
	void onSuccess();
}

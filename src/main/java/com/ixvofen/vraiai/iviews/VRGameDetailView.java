/*
 * Receives a VR resource entity and its detail content string, and inherits the network-error,
 * login-required and progress view contracts.
 */
package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.iviews.base.LogRequiredView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

/**
 * VR标准化详情
 *
 */
public interface VRGameDetailView extends NetWorkErrorView, LogRequiredView, ProgressView{
	
	void onGetVRResource(VRResourceInfo vrResource);
	
	void onGetDetail(String content);

}

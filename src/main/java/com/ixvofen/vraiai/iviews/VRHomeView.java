/*
 * Home screen contract: onGetIndex receives the VRIndex, and network-error and progress handling
 * are inherited.
 */
package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.entities.VRIndex;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

/**
 * VR首页界面
 *
 */
public interface VRHomeView extends NetWorkErrorView, ProgressView{
	
	void onGetIndex(VRIndex entity);
	
}

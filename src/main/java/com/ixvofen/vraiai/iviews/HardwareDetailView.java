package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.entities.HardwareInfo;
import com.ixvofen.vraiai.iviews.base.LogRequiredView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;

/**
 * 硬件商店
 *
 */
public interface HardwareDetailView extends NetWorkErrorView, LogRequiredView, ProgressView{
	
	/**
	 * 获取硬件信息
	 * @param hardwareInfo
	 */
	void onGetHardware(HardwareInfo hardwareInfo);
	
	/**
	 * 获取详细内容
	 * @param content
	 */
	void onGetDetail(String content);

}

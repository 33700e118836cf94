package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.iviews.base.GetContextView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;

/**
 * 启动页面
 * 
 */
public interface IndexLoadingView extends GetContextView, NetWorkErrorView {
	/**
	 * 判断是否需要进行版本更新
	 */
	void isUpdate(boolean isUpdate, boolean isForce);

	/**
	 * 获取当前程序版本号
	 */
	void getVersion(String version);

	/**
	 * 无法获取版本时继续进入主页
	 */
	void onFinish();
}

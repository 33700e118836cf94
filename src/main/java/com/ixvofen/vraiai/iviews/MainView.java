package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.iviews.base.LogStateView;
import com.ixvofen.vraiai.iviews.base.UserDataView;

/**
 * 主界面Activity
 *
 */
public interface MainView extends LogStateView, UserDataView{
	
	/**
	 * 处理非完整注册用户的情况
	 */
	void completeUserInformation();
	
}

package com.ixvofen.vraiai.iviews;

import com.ixvofen.vraiai.iviews.base.GetContextView;
import com.ixvofen.vraiai.iviews.base.MessageView;
import com.ixvofen.vraiai.iviews.base.NetWorkErrorView;
import com.ixvofen.vraiai.iviews.base.ProgressView;
import com.ixvofen.vraiai.iviews.base.StateView;

/**
 * 发送问题
 *
 */
public interface SendPromblemView extends NetWorkErrorView, StateView, MessageView, GetContextView, ProgressView{
	
}

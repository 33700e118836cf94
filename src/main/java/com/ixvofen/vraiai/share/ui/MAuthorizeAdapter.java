/*
 * Hides the ShareSDK logo on the authorization page when the adapter is created.
 */
package com.ixvofen.vraiai.share.ui;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * ShareSDK -- 隐藏logo
 */
public class MAuthorizeAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        hideShareSDKLogo();
    }
}

/*
 * Logs the first Location header of each redirect response, then leaves building the follow-up
 * request to the default xUtils redirect handler.
 */
package com.ixvofen.vraiai.http.base;

import com.lidroid.xutils.http.callback.DefaultHttpRedirectHandler;
import com.lidroid.xutils.util.LogUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public class DownLoaderHttpRedirectHandler extends DefaultHttpRedirectHandler{

    @Override
    public HttpRequestBase getDirectRequest(HttpResponse response){
        LogUtils.d(response.getHeaders("Location")[0].getValue());
        return super.getDirectRequest(response);
    }
}

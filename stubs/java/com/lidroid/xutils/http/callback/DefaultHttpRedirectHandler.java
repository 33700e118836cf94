/* Stand-in for xUtils 2 (not served by any registry): follows the Location of a 301/302 with a GET. */
package com.lidroid.xutils.http.callback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class DefaultHttpRedirectHandler implements HttpRedirectHandler {

    @Override
    public HttpRequestBase getDirectRequest(HttpResponse response) {
        Header location = response.getFirstHeader("Location");
        if (location == null) return null;
        HttpGet request = new HttpGet(location.getValue());
        Header cookie = response.getFirstHeader("Set-Cookie");
        if (cookie != null) request.addHeader("Cookie", cookie.getValue());
        return request;
    }
}

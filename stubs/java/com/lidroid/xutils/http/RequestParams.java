/* Stand-in for xUtils 2 (not served by any registry): form parameters sent as a UTF-8 urlencoded body. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** The body as name=value pairs; a null value is sent empty. */
    public String toFormBody() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (String[] param : bodyParams) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(param[0], "UTF-8")).append('=');
            if (param[1] != null) body.append(URLEncoder.encode(param[1], "UTF-8"));
        }
        return body.toString();
    }
}

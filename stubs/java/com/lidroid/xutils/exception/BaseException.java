/* Stand-in for xUtils 2 (not served by any registry): the base of its checked exceptions. */
package com.lidroid.xutils.exception;

public class BaseException extends Exception {

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}

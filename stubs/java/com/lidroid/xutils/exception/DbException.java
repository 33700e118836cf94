/* Stand-in for xUtils 2 (not served by any registry): the checked exception of every DbUtils call. */
package com.lidroid.xutils.exception;

public class DbException extends BaseException {

    public DbException(Throwable cause) {
        super(cause);
    }
}

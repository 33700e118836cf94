/*
 * Empty base type extended by the account and card DB helpers.
 */
package com.ixvofen.vraiai.dbcontrols;

/**
 * BaseDBHelper
 * <p>Title: BaseDBHelper.java</p>
 */
public class BaseDBHelper {

    public BaseDBHelper()
    {
    }

}

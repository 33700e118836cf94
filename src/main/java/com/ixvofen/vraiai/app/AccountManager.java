/*
 * Keeps the logged-in session in process-wide static fields. Login state is simply whether a
 * LoginData is stored, and the getters return null, 0 or false when none is. The complete-data and
 * OAuth flags are stored apart from it, so clearAccount leaves them unchanged.
 */
package com.ixvofen.vraiai.app;

import com.ixvofen.vraiai.entities.withdb.LoginData;
import com.ixvofen.vraiai.entities.withdb.User;

public class AccountManager {
    private static LoginData loginData = null;
    private static boolean isCompleteData = false;
    private static boolean isOauth = false;

    public static boolean isLogin() {
        return loginData != null;
    }

    public static String getSid(){
        String sid = null;
        if(loginData != null){
            sid = loginData.getSid();
        }
        return sid;
    }

    public static int getUid(){
        int uid = 0;
        if(loginData != null){
            uid = loginData.getUid();
        }
        return uid;
    }

    public static User getLoginUser(){
        User user = null;
        if(loginData != null){
            user = loginData.getUser();
        }
        return user;
    }

    public static void setAccount(LoginData loginData1) {
        loginData = loginData1;
    }

    /**
     * Writes into the stored LoginData, so setAccount must have stored a non-null one first.
     */
    public static void setLoginUser(User user){
        loginData.setUser(user);
    }

    public static void clearAccount() {
        loginData = null;
    }

    public static boolean isCompleteData() {
        return isCompleteData;
    }

    public static void setCompleteData(boolean isCompleteData) {
        AccountManager.isCompleteData = isCompleteData;
    }

    public static boolean isSign() {
        if(loginData != null && loginData.getIs_sign()==1){
            return true;
        }
        return false;
    }

    /**
     * Like setLoginUser, this needs a stored LoginData; isSign then reports true until the account
     * is replaced or cleared.
     */
    public static void setSign() {
        loginData.setIs_sign(1);
    }

    public static boolean isOauth() {
        return isOauth;
    }

    public static void setIsOauth(boolean isOauth) {
        AccountManager.isOauth = isOauth;
    }
}

/*
 * The fastjson REFERENCE reads the login reply into this object, which xUtils then stores with uid
 * as its key. The user is linked through the login_user column to u_id, and loginType has a setter
 * only.
 */
package com.ixvofen.vraiai.entities.withdb;

import com.alibaba.fastjson.TypeReference;
import com.ixvofen.vraiai.entities.BaseResult;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The signed-in session, kept in YXZR_LOGINDATA; its user is stored in YXZR_USER.
 */
@Table(name = "YXZR_LOGINDATA")
public class LoginData {
    public static final TypeReference<BaseResult<LoginData>> REFERENCE = new TypeReference<BaseResult<LoginData>>() {
    };
    /**
     * The server's uid is the key, so it must be set before saving; the database never picks one.
     */
    @Id(column = "login_uid")
    @NoAutoIncrement
    private int uid;
    @Column(column = "login_type")
    private String loginType;
    @Column(column = "login_sid")
    private String sid;
    /**
     * login_user holds the linked User's u_id value.
     */
    @Foreign(column = "login_user", foreign = "u_id")
    private User user;
    /**
     * Named as in the reply JSON, with its underscore, and carries no column annotation.
     */
    private int is_sign;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}

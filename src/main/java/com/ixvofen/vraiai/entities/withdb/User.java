/*
 * Maps a user profile to the YXZR_USER table with xUtils DbUtils annotations and to JSON through
 * fastjson, parsed from a BaseResult via REFERENCE. uid is the non-generated primary key, and
 * getId returns it. The other fields are profile strings, counters and flags, plus the update time
 * inherited from BaseDBEntity.
 */
package com.ixvofen.vraiai.entities.withdb;

import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.ixvofen.vraiai.entities.BaseResult;

@Table(name = "YXZR_USER")
public class User extends BaseDBEntity {
    public static final TypeReference<BaseResult<User>> REFERENCE = new TypeReference<BaseResult<User>>() {
    };

    @Id(column = "u_id")
    @NoAutoIncrement
    private int uid = 0;

    @Column(column = "u_nickname")
    private String nickname = "";

    @Column(column = "u_email")
    private String email = "";

    @Column(column = "u_header_path")
    private String header_path = "";

    /**
     * The field is sex while the column is u_gender, and the JSON key follows setSex. defaultValue
     * sets the column default in the table DbUtils creates, matching the initializer of 0 that a
     * new object starts with.
     */
    @Column(column = "u_gender", defaultValue = "0")
    private int sex = 0;

    @Column(column = "u_score", defaultValue = "0")
    private int score = 0;

    /**
     * Counters such as card_count and libao_count start at 0, both in the object and, through
     * defaultValue, in the table.
     */
    @Column(column = "u_card_count", defaultValue = "0")
    private int card_count = 0;

    @Column(column = "u_libao_count", defaultValue = "0")
    private int libao_count = 0;

    @Column(column = "u_signature")
    private String signature = "";

    @Column(column = "u_birthday")
    private String birthday = "";

    @Column(column = "u_mobile")
    private String mobile = "";

    @Column(column = "u_back_path")
    private String back_path;

    @Column(column = "u_comment_count")
    private int comment_count;

    private int state;

    @Column(column = "u_fan")
    private int fan;

    @Column(column = "u_focus")
    private int focus;

    /**
     * Boolean column defaulting to false; its accessor is isIsfocus, so fastjson and other bean
     * tools see a property named isfocus.
     */
    @Column(column = "u_isfocus")
    private boolean isfocus = false;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCard_count() {
        return card_count;
    }

    public void setCard_count(int card_count) {
        this.card_count = card_count;
    }

    public String getHeader_path() {
        return header_path;
    }

    public void setHeader_path(String header_path) {
        this.header_path = header_path;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getLibao_count() {
        return libao_count;
    }

    public void setLibao_count(int libao_count) {
        this.libao_count = libao_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getBack_path() {
        return back_path;
    }

    public void setBack_path(String back_path) {
        this.back_path = back_path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFan() {
        return fan;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns uid, so the BaseEntity id and the database key agree.
     */
    @Override
    public int getId() {
        return uid;
    }

    /**
     * Declared after the accessors but mapped like the other columns; a new or parsed user starts
     * at level 1 when no value is set.
     */
    @Column(column = "u_level")
    private int level = 1;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

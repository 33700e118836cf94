/*
 * Bean filled by fastjson from the reply. REFERENCE and LIST_REFERENCE carry the full generic
 * type, so a single comment and a list of comments can be read despite erasure.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

/**
 * A comment on a news item; create_time is in seconds.
 */
public class Comment {
    /**
     * The anonymous subclass is what keeps the type arguments available at runtime.
     */
    public static final TypeReference<BaseResult<Comment>> REFERENCE = new TypeReference<BaseResult<Comment>>() {
    };
    public static final TypeReference<BaseListResult<Comment>> LIST_REFERENCE = new TypeReference<BaseListResult<Comment>>() {
    };
    String uname;
    /**
     * Seconds held in an int; multiply by 1000L, not 1000, to get milliseconds without int
     * overflow.
     */
    int create_time;
    String comment;
    int floor;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}

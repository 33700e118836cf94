/*
 * Extends News with download details: platform, score, file size, update time, file location and
 * download type. It offers TypeReference constants for one entry in a BaseResult or many in a
 * BaseListResult.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

public class VRResourceInfo extends News {
    public static final TypeReference<BaseResult<VRResourceInfo>> REFERENCE = new TypeReference<BaseResult<VRResourceInfo>>() {
    };
    public static final TypeReference<BaseListResult<VRResourceInfo>> LIST_REFERENCE = new TypeReference<BaseListResult<VRResourceInfo>>() {
    };
    String plat;
    int score;
    String filesize;
    long update_time;
    String downfile;
    /**
     * Starts at 1, and fastjson keeps that value when a payload has no down_type key, since it
     * calls setters only for keys present.
     */
    int down_type = 1;

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getDownfile() {
        return downfile;
    }

    public void setDownfile(String downfile) {
        this.downfile = downfile;
    }

    public int getDown_type() {
        return down_type;
    }

    public void setDown_type(int down_type) {
        this.down_type = down_type;
    }
}

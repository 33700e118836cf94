/*
 * Groups index content into lists filled by fastjson from a BaseResult via REFERENCE. banner, hot,
 * vr_video, vr_game and vr_software hold VRResourceInfo entries; today, news and video hold News
 * entries; hardware holds HardwareInfo entries. The lists are package-private, so code in this
 * package can read them without the getters.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class VRIndex extends BaseEntity {
    public static final TypeReference<BaseResult<VRIndex>> REFERENCE = new TypeReference<BaseResult<VRIndex>>() {
    };

    public List<VRResourceInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<VRResourceInfo> banner) {
        this.banner = banner;
    }

    public List<VRResourceInfo> getHot() {
        return hot;
    }

    public void setHot(List<VRResourceInfo> hot) {
        this.hot = hot;
    }

    public List<News> getToday() {
        return today;
    }

    public void setToday(List<News> today) {
        this.today = today;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public List<HardwareInfo> getHardware() {
        return hardware;
    }

    public void setHardware(List<HardwareInfo> hardware) {
        this.hardware = hardware;
    }

    public List<VRResourceInfo> getVr_video() {
        return vr_video;
    }

    public void setVr_video(List<VRResourceInfo> vr_video) {
        this.vr_video = vr_video;
    }

    public List<VRResourceInfo> getVr_game() {
        return vr_game;
    }

    public void setVr_game(List<VRResourceInfo> vr_game) {
        this.vr_game = vr_game;
    }

    public List<VRResourceInfo> getVr_software() {
        return vr_software;
    }

    public void setVr_software(List<VRResourceInfo> vr_software) {
        this.vr_software = vr_software;
    }

    /**
     * The setter names decide which JSON key fastjson maps to each list, so renaming setVr_game,
     * for example, changes the key it reads.
     */
    List<VRResourceInfo> banner;
    List<VRResourceInfo> hot;
    List<News> today;
    List<News> news;
    /**
     * Holds News items, while vr_video holds VRResourceInfo; the two video lists come from
     * separate keys.
     */
    List<News> video;

    public List<News> getVideo() {
        return video;
    }

    public void setVideo(List<News> video) {
        this.video = video;
    }

    List<HardwareInfo> hardware;
    List<VRResourceInfo> vr_video;
    List<VRResourceInfo> vr_game;
    List<VRResourceInfo> vr_software;

    /**
     * Returns a constant 0, since this type has no id field.
     */
    @Override
    public int getId() {
        return 0;
    }
}

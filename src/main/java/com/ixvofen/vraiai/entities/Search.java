/*
 * Holds search results split into News items and VRResourceInfo downloads, parsed from a
 * BaseResult via REFERENCE.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class Search extends BaseEntity {
    private List<News> news;
    private List<VRResourceInfo> down;

    /**
     * Always returns 0, so the id cannot tell two Search results apart.
     */
    @Override
    public int getId() {
        return 0;
    }

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public List<VRResourceInfo> getDown() {
        return down;
    }

    public void setDown(List<VRResourceInfo> down) {
        this.down = down;
    }

    public static final TypeReference<BaseResult<Search>> REFERENCE = new TypeReference<BaseResult<Search>>() {
    };

}

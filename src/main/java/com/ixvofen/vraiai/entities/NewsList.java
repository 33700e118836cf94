/*
 * Parsed payload holding two News lists, banner and lists, with a REFERENCE for reading it out of
 * a BaseResult through fastjson.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

public class NewsList {
    private ArrayList<News> banner;
    private ArrayList<News> lists;

    public ArrayList<News> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<News> banner) {
        this.banner = banner;
    }

    public ArrayList<News> getLists() {
        return lists;
    }

    public void setLists(ArrayList<News> lists) {
        this.lists = lists;
    }

    /**
     * Anonymous subclass, so the generic argument survives erasure.
     */
    public static final TypeReference<BaseResult<NewsList>> REFERENCE = new TypeReference<BaseResult<NewsList>>() {
    };
}

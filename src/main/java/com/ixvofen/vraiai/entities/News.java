/*
 * Bean filled by fastjson from the reply; REFERENCE reads a single item and LIST_REFERENCE a list.
 * Field names match the JSON keys, underscores included, and getId overrides the base entity's id
 * getter.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

/**
 * One news item, video or resource as the API sends it. inputtime is in seconds; url is the
 * address of its HTML body and content the body itself.
 */
public class News extends BaseEntity {
    /**
     * Anonymous TypeReference subclasses keep the generic type at runtime, which fastjson needs in
     * order to build BaseResult<News>.
     */
    public static final TypeReference<BaseResult<News>> REFERENCE = new TypeReference<BaseResult<News>>() {
    };
    public static final TypeReference<BaseListResult<News>> LIST_REFERENCE = new TypeReference<BaseListResult<News>>() {
    };
    int id;
    String title;
    String thumb;
    String description;
    /**
     * Seconds as an int; to build a millisecond time, multiply by 1000L, since 1500000000 * 1000
     * overflows int but 1500000000 * 1000L gives 1500000000000.
     */
    int inputtime;
    String url;
    String content;
    String vuid;
    int comment_count;

    /**
     * Returns this item's API id through the base entity's getter.
     */
    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInputtime() {
        return inputtime;
    }

    public void setInputtime(int inputtime) {
        this.inputtime = inputtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVuid() {
        return vuid;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}

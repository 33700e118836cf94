package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Container for four group lists. Each list stays null when its key is missing from the payload,
 * so check before iterating.
 */
public class GroupList extends BaseEntity {
    private List<Group> hot;
    private List<Group> ltqz;
    private List<Group> yxqz;
    private List<Group> gfqz;

    /**
     * Always 0, so every GroupList reports the same id and id cannot tell two instances apart.
     */
    @Override
    public int getId() {
        return 0;
    }

    public List<Group> getHot() {
        return hot;
    }

    public void setHot(List<Group> hot) {
        this.hot = hot;
    }

    /**
     * @return the ltqz
     */
    public List<Group> getLtqz() {
        return ltqz;
    }

    /**
     * @param ltqz the ltqz to set
     */
    public void setLtqz(List<Group> ltqz) {
        this.ltqz = ltqz;
    }

    /**
     * @return the yxqz
     */
    public List<Group> getYxqz() {
        return yxqz;
    }

    /**
     * @param yxqz the yxqz to set
     */
    public void setYxqz(List<Group> yxqz) {
        this.yxqz = yxqz;
    }

    /**
     * @return the gfqz
     */
    public List<Group> getGfqz() {
        return gfqz;
    }

    /**
     * @param gfqz the gfqz to set
     */
    public void setGfqz(List<Group> gfqz) {
        this.gfqz = gfqz;
    }

    public static final TypeReference<BaseResult<GroupList>> REFERENCE = new TypeReference<BaseResult<GroupList>>() {
    };
}

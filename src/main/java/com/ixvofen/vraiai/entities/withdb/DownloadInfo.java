/*
 * One database row per download; every annotated field is a column, while state and speed live
 * only in memory. id has a getter but no setter here, and addTime a setter but no getter.
 */
package com.ixvofen.vraiai.entities.withdb;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One download, kept in YXZR_DOWNLOADER. state (0 running, 1 done, 2 failed, 3 paused) and speed
 * (bytes per second) belong to the running list only and are not stored.
 */
@Table(name = "YXZR_DOWNLOADER")
public class DownloadInfo extends BaseDBEntity {
    private int id;
    @Column(column = "dl_resource_id")
    private int resourceId;
    @Column(column = "dl_url")
    private String url;
    @Column(column = "dl_name")
    private String name;
    @Column(column = "dl_addtime")
    private long addTime;
    @Column(column = "dl_savename")
    private String saveName;
    @Column(column = "dl_cover")
    private String cover;
    /**
     * Progress is current over total; multiply before dividing the longs, as current * 100 /
     * total, so 512 of 2048 gives 25 rather than 0.
     */
    @Column(column = "dl_current")
    private long current;
    @Column(column = "dl_total")
    private long total;
    /**
     * Stored as a long next to addTime.
     */
    @Column(column = "dl_finishtime")
    private long finishTime;
    /**
     * A newly built or reloaded object reads state 0, running, until setState is called.
     */
    private transient int state;
    private transient float speed;

    @Override
    public int getId() {
        return id;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}

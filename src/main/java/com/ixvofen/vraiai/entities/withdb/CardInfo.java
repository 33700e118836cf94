/*
 * Maps a card record to the YXZR_CARD table through xUtils DbUtils annotations and to JSON through
 * fastjson, so an instance parsed from a response can also be saved. It also inherits the
 * update_time column from BaseDBEntity. cid is the primary key and is also what getId returns.
 * collected links to a CardCollection row through a column. CardInfoList wraps a parsed list and
 * turns it into an id array.
 */
package com.ixvofen.vraiai.entities.withdb;

import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.ixvofen.vraiai.entities.BaseListResult;
import com.ixvofen.vraiai.entities.BaseResult;

import java.util.List;

/**
 * Changing the table name or any column name below points DbUtils at a different table or column,
 * so rows saved under the old names are not found.
 */
@Table(name = "YXZR_CARD")
public class CardInfo extends BaseDBEntity {
    public static final TypeReference<BaseResult<CardInfo>> REFERENCE = new TypeReference<BaseResult<CardInfo>>() {
    };

    public static final TypeReference<BaseListResult<CardInfo>> LIST_REFERENCE = new TypeReference<BaseListResult<CardInfo>>() {
    };

    @Id(column = "c_id")
    @NoAutoIncrement
    private int cid = 0;

    @Column(column = "c_title")
    private String title = "";

    @Column(column = "c_company")
    private String company = "";

    @Column(column = "c_launchdate")
    private String launchdate = "";

    @Column(column = "c_content")
    private String content = "";

    /**
     * A float, unlike the int score fields elsewhere in this package.
     */
    @Column(column = "c_score")
    private float score = 0.0f;

    @Column(column = "c_cover_pic")
    private String cover_path;

    @Column(column = "c_need_score")
    private int need_score = 0;

    @Column(column = "c_android_size")
    private String android_size;

    @Column(column = "c_ticai")
    private String ticai;

    /**
     * c_collected in this table holds the value of col_id from the CardCollection table, and the
     * collected object is resolved through that column.
     */
    @Foreign(column = "c_collected", foreign = "col_id")
    private CardCollection collected;

    /**
     * A plain int column, separate from the collected link above.
     */
    @Column(column = "c_collection")
    private int collection = 0;

    @Column(column = "c_zan")
    private int zan;

    @Column(column = "c_short_intro")
    private String short_introduction;

    @Column(column = "c_background_pic")
    private String background_path;

    @Column(column = "c_photo_pic")
    private String photo_path;

    /**
     * Stored under c_group_id although the field is qz_id; the accessor names decide the JSON key
     * and the annotation decides the column.
     */
    @Column(column = "c_group_id")
    private int qz_id = 0;

    @Column(column = "c_download")
    private String android_download = "";

    @Column(column = "c_packagename")
    private String packageName = "";

    @Column(column = "c_android_version")
    private String android_version;

    /**
     * An int column rather than a boolean; the shown code only defaults it to 0.
     */
    @Column(column = "c_libao")
    private int is_libao = 0;

    @Column(column = "c_view")
    private int view;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLaunchdate() {
        return launchdate;
    }

    public void setLaunchdate(String launchdate) {
        this.launchdate = launchdate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public int getNeed_score() {
        return need_score;
    }

    public void setNeed_score(int need_score) {
        this.need_score = need_score;
    }

    public String getAndroid_size() {
        return android_size;
    }

    public void setAndroid_size(String android_size) {
        this.android_size = android_size;
    }

    /**
     * Returns cid, so the BaseEntity id and the database key are the same value.
     */
    @Override
    public int getId() {
        return cid;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String andriod_version) {
        this.android_version = andriod_version;
    }

    public String getTicai() {
        return ticai;
    }

    public void setTicai(String ticai) {
        this.ticai = ticai;
    }

    public CardCollection getCollected() {
        return collected;
    }

    public void setCollected(CardCollection collected) {
        this.collected = collected;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getShort_introduction() {
        return short_introduction;
    }

    public void setShort_introduction(String short_introduction) {
        this.short_introduction = short_introduction;
    }

    public String getBackground_path() {
        return background_path;
    }

    public void setBackground_path(String background_path) {
        this.background_path = background_path;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getQz_id() {
        return qz_id;
    }

    public void setQz_id(int qz_id) {
        this.qz_id = qz_id;
    }

    public String getAndroid_download() {
        return android_download;
    }

    public void setAndroid_download(String android_download) {
        this.android_download = android_download;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIs_libao() {
        return is_libao;
    }

    public void setIs_libao(int is_libao) {
        this.is_libao = is_libao;
    }

    /**
     * Payload wrapper for the cards list, parsed from a BaseResult via its REFERENCE; cards starts
     * null until a payload sets it.
     */
    public static class CardInfoList {
        public static final TypeReference<BaseResult<CardInfoList>> REFERENCE = new TypeReference<BaseResult<CardInfoList>>() {
        };
        List<CardInfo> cards = null;

        public List<CardInfo> getCards() {
            return cards;
        }

        public void setCards(List<CardInfo> cards) {
            this.cards = cards;
        }

        /**
         * Copies each card's cid into a new array in list order: cards with cids 5 and 9 give [5,
         * 9], and an empty list gives an empty array. cards must be set first, since a null list
         * makes cards.size() throw NullPointerException.
         */
        public int[] getCardIds() {
            int[] ids = new int[cards.size()];
            // size() is read on every pass, and the loop assumes the list does not change while it
            // runs.
            for (int i = 0; i < cards.size(); i++) {
                ids[i] = cards.get(i).getCid();
            }
            return ids;
        }

    }

}

/*
 * Serializable holder for an app version string, an index version string, a CardInfo under
 * gameinfo and a list of Audio items, parsed from a BaseResult via REFERENCE.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;
import com.ixvofen.vraiai.entities.withdb.CardInfo;

import java.io.Serializable;
import java.util.List;

public class IndexInfo implements Serializable {
    /**
     * Keeps the full generic type BaseResult<IndexInfo> available to fastjson at runtime.
     */
    public static final TypeReference<BaseResult<IndexInfo>> REFERENCE = new TypeReference<BaseResult<IndexInfo>>() {
    };

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getIndexversion() {
        return indexversion;
    }

    public void setIndexversion(String indexversion) {
        this.indexversion = indexversion;
    }

    public CardInfo getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(CardInfo gameinfo) {
        this.gameinfo = gameinfo;
    }

    private String appversion;
    private String indexversion;
    /**
     * Starts null, so callers must check it when the parsed payload carries no gameinfo key.
     */
    private CardInfo gameinfo=null;
    private List<Audio> audio;
    

    public List<Audio> getAudio() {
        return audio;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }
}

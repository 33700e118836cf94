/*
 * Same state wrapper as BaseResult, but with data typed as a Map so each key and value keep their
 * types.
 */
package com.ixvofen.vraiai.entities;

import java.util.Map;

/**
 * An API reply whose data is a map.
 */
public class BaseMapResult<K, V> {
    private BaseResult.State state;
    private Map<K, V> data;

    public BaseResult.State getState() {
        return state;
    }

    public void setState(BaseResult.State state) {
        this.state = state;
    }

    public Map<K, V> getData() {
        return data;
    }

    public void setData(Map<K, V> data) {
        this.data = data;
    }
}

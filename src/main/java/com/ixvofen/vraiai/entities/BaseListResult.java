/*
 * Same state wrapper as BaseResult, but with data typed as a List so each element can be read as
 * T.
 */
package com.ixvofen.vraiai.entities;

import java.util.List;

/**
 * An API reply whose data is a list.
 */
public class BaseListResult<T> {
    private BaseResult.State state;
    private List<T> data;

    public BaseResult.State getState() {
        return state;
    }

    public void setState(BaseResult.State state) {
        this.state = state;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

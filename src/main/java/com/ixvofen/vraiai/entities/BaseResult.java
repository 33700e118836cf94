/*
 * Generic reply holder: state carries the result code and data the payload, typed by T through a
 * TypeReference such as News.REFERENCE.
 */
package com.ixvofen.vraiai.entities;

/**
 * Every API reply: {"state":{"code":N},"data":...}. Code 1 is success, 10 no (more) data.
 */
public class BaseResult<T> {
    private State state;
    private T data;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Also used by BaseListResult and BaseMapResult, so one code check serves every reply type.
     */
    public static class State {
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}

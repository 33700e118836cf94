package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

/**
 * A score entry as the score request returns it; no field of it is read.
 */
public class Score {
    public static final TypeReference<BaseListResult<Score>> LIST_REFERENCE = new TypeReference<BaseListResult<Score>>() {
    };
}

/*
 * Field-less payload type whose REFERENCE parses a BaseResult with no typed data.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

public class NullType {
    public static final TypeReference<BaseResult<NullType>> REFERENCE = new TypeReference<BaseResult<NullType>>() {
    };
}

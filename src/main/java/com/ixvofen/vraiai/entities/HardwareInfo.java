package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

/**
 * A hardware item: the News fields plus its price.
 */
public class HardwareInfo extends News {
    public static final TypeReference<BaseListResult<HardwareInfo>> LIST_REFERENCE = new TypeReference<BaseListResult<HardwareInfo>>() {
    };
    String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

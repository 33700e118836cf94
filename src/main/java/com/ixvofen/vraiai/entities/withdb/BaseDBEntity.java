/*
 * Abstract base for xUtils database entities that adds an update time stored in the update_time
 * column.
 */
package com.ixvofen.vraiai.entities.withdb;

import com.lidroid.xutils.db.annotation.Column;
import com.ixvofen.vraiai.entities.BaseEntity;

public abstract class BaseDBEntity extends BaseEntity {
    @Column(column = "update_time")
    long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}

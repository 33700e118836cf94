package com.ixvofen.vraiai.entities.withdb;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Whether the card with this id is collected, kept in YXZR_COLLECTION.
 */
@Table(name = "YXZR_COLLECTION")
public class CardCollection {
    /**
     * The card id itself is the key, so the database never assigns one.
     */
    @Id(column = "col_id")
    @NoAutoIncrement
    private int id;
    @Column(column = "col_collected")
    private boolean collected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}

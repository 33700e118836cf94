/*
 * Placeholder entity with no fields whose getId always returns 0.
 */
package com.ixvofen.vraiai.entities;

public class VideoInfo extends BaseEntity {

    @Override
    public int getId() {
        return 0;
    }
}

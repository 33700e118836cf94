package com.ixvofen.vraiai.entities;

import java.io.Serializable;

/**
 * A picture of the gallery, by its path on the image host.
 */
public class NicePic implements Serializable {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

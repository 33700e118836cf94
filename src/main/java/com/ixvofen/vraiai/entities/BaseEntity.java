/*
 * Abstract serializable root whose subclasses each report an integer id.
 */
package com.ixvofen.vraiai.entities;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

    public abstract int getId();
}

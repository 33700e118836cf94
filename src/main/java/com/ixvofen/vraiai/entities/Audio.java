package com.ixvofen.vraiai.entities;

import java.io.Serializable;

/**
 * An element of IndexInfo's audio list; no field of it is read.
 */
public class Audio implements Serializable {
}

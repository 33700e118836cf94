/*
 * Holds the app's push-message permission name as a constant.
 */
package com.ixvofen.vraiai;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ixvofen.vraiai.permission.JPUSH_MESSAGE";
  }
}

/*
 * Holds the app-scoped custom permission name as a compile-time constant.
 */
package com.velsavia.baby;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.velsavia.baby.permission.JPUSH_MESSAGE";
  }
}

/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.seldevo.stardream;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.seldevo.stardream.permission.JPUSH_MESSAGE";
    }
}

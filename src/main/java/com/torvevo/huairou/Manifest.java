/*
 * Declares the name string of the app's push-message permission.
 */
package com.torvevo.huairou;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.torvevo.huairou.permission.JPUSH_MESSAGE";
    }
}

/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.zenmerex.hbjwjc;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zenmerex.hbjwjc.permission.JPUSH_MESSAGE";
    }

}

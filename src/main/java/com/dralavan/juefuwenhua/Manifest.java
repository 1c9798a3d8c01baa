/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.dralavan.juefuwenhua;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dralavan.juefuwenhua.permission.JPUSH_MESSAGE";
    }
}

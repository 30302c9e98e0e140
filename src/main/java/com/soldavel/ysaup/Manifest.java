/*
 * Holds the app's custom permission name as a string constant.
 */
package com.soldavel.ysaup;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.soldavel.ysaup.permission.JPUSH_MESSAGE";
    }
}

/*
 * Holds the app's custom permission names as string constants prefixed with the package name.
 */
package com.fenvizo.pservice;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fenvizo.pservice.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.fenvizo.pservice.permission.MIPUSH_RECEIVE";
    }
}

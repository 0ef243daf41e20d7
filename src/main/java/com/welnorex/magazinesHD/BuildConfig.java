package com.welnorex.magazinesHD;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.garrelia.ptv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

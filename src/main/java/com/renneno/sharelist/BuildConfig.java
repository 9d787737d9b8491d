package com.renneno.sharelist;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

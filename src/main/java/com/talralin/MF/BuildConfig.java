package com.talralin.MF;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

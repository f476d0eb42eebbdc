package com.zendevex.angry_monkeys;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

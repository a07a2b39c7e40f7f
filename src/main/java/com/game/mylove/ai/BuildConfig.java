package com.game.mylove.ai;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

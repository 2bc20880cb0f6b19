package jp.co.calvotor.puyonarabe.google.monthly;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}

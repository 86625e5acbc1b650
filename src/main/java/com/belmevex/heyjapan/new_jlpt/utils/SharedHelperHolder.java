package com.belmevex.heyjapan.new_jlpt.utils;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient instance is created when the class loads and is shared by every caller.
 */
public abstract class SharedHelperHolder {
    public static final OkHttpClient helper = new OkHttpClient();
}

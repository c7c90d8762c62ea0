package com.velsavia.baby;

import android.app.Application;

/**
 * Holds the running Application for code that needs a Context outside any screen; MyApplication
 * sets it first thing in onCreate.
 */
public class MyApplicationLike {
    public static Application instance;

    public static Application getInstance() {
        return instance;
    }
}

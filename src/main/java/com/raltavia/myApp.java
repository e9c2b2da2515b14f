package com.raltavia;

import android.app.Application;

/**
 * Application subclass whose onCreate only calls the superclass.
 */
public class myApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

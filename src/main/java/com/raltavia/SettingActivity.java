/*
 * Shows settings_fragment as the whole content. prefloader.init runs first, so the fragment finds
 * preferences set.
 */
package com.raltavia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import fragments.settings_fragment;

import utils.prefloader;

/**
 * The Settings menu item's screen: settings_fragment on its own.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefloader.init(this);
        // After a recreation the fragment manager restores the fragment itself, and adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new settings_fragment()).commit();
        }
    }
}

/*
 * Installs MultiDex as the application's base context is attached, so classes in secondary dex
 * files can load on devices without native multidex.
 */
package com.plugin.solitaire;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class SolitaireApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

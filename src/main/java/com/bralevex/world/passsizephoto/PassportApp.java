/*
 * Application class that installs multidex as soon as the base context is attached, then on create
 * starts the Mobile Ads SDK, passing AppStartup.INSTANCE as the completion listener.
 */
package com.bralevex.world.passsizephoto;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import app.edit.AppStartup;

public class PassportApp extends MultiDexApplication {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AppStartup.INSTANCE);

    }

}

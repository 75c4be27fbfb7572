package com.bralevex.world.passsizephoto;

import android.content.Context;

import v0.e_2;
import v0.f_2;

import w2.n_2;

import app.edit.d_2;

public class PassportApp extends f_2 {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Must come after super.attachBaseContext, because the base context exists only then.
        e_2.e(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        n_2.a(this, d_2.a);

    }

}

package com.bralevex.world.passsizephoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bralevex.world.passsizephoto.R;
import com.google.android.gms.ads.MobileAds;

import app.ui.SplashListener;
import app.ui.ToggleClickListener;

/**
 * Launcher screen: starts the ad service, shows the app name for a moment and goes on to the
 * start screen. The retry view restarts this screen with its own intent.
 */
public class SplashActivity extends AppCompatActivity {
    public static int DEFAULT_VALUE = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable openStart = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, StartActivity.class));
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, SplashListener.INSTANCE);
        findViewById(R.id.txt_retry).setOnClickListener(new ToggleClickListener(this));
        handler.postDelayed(openStart, 1500);
    }

    @Override
    public void onDestroy() {
        // A restarted or closed splash must not open the start screen a second time.
        handler.removeCallbacks(openStart);
        super.onDestroy();
    }
}

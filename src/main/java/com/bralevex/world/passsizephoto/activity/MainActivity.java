package com.bralevex.world.passsizephoto.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import config.AdConfig;

import app.nativead.UpdateFlowListener;

import com.bralevex.world.passsizephoto.R;

import e.h_2;

import i5.d_2;
import i5.i_2;

import j5.c1_2;

import java.io.File;

import t5.k_2;

import w2.f_2;

import x3.em;
import x3.eo;
import x3.ez;
import x3.fo;
import x3.jl;
import x3.ml;
import x3.ol;
import x3.pk;
import x3.wn;
import x3.xk;
import x3.xn;
import x3.xw;
import x3.yq;

import app.ui.ActivityClickListener;
import app.ui.MainActivityClickListener;
import app.ui.MainAdLoadCallback;
import app.ui.MainAdLoadCallback2;
import app.ui.MainNativeAdListener;

/**
 * Home screen that opens camera, gallery and saved creations. It also loads a native ad and an
 * interstitial and checks for in-app updates.
 */
public class MainActivity extends h_2{

    public CardView cameraCard, galleryCard, creationCard;
    public static Uri pickedImageUri;
    public ProgressDialog adProgressDialog;
    public g3.a_2 interstitialAd;
    public i5.b_2 updateManager;
    public FrameLayout nativeAdLayout;
    public File cameraImageFile;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // -1 equals Activity.RESULT_OK. Both request-code checks are independent ifs inside this
        // case.
        switch (resultCode) {
            case -1:
                Intent nextIntent;
                // 764 expects the image in the returned intent's data. Without data only an error
                // toast is shown.
                if (requestCode == 764) {
                    if (imageReturnedIntent != null) {
                        pickedImageUri = imageReturnedIntent.getData();
                        nextIntent = new Intent(MainActivity.this, OrientationActivity.class);
                        nextIntent.setData(pickedImageUri);
                        startActivity(nextIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
                    }
                }
                if (requestCode == 872) {
                    // 872 reads cameraImageFile, which must be set before that request was
                    // launched. Both paths forward the uri to OrientationActivity as intent data.
                    MainActivity.pickedImageUri = Uri.fromFile(this.cameraImageFile);
                    Intent intent2 = new Intent(this, OrientationActivity.class);
                    intent2.setData(pickedImageUri);
                    startActivity(intent2);
                }
                break;
            // Here resultCode 123 selects the branch and requestCode is read as the outcome: 0
            // canceled, -1 success, anything else failed. The toasts print requestCode.
            case 123:
                switch (requestCode) {
                    case 0:
                        Toast.makeText(
                                getApplicationContext(),
                                "Update canceled by user! Result Code: " + requestCode,
                                Toast.LENGTH_LONG).show();
                        break;
                    case -1:
                        Toast.makeText(
                                getApplicationContext(),
                                "Update success! Result Code: " + requestCode,
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(
                                getApplicationContext(),
                                "Update Failed! Result Code: " + requestCode,
                                Toast.LENGTH_LONG).show();
                        // After a failure, update info is queried again and handed to
                        // UpdateFlowListener.
                        k_2 appUpdateInfoTask = this.updateManager.a();
                        appUpdateInfoTask.b(t5.e_2.a, new UpdateFlowListener(this));
                        break;
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Obtain the shared in-app update component
        c1_2 updateComponent;
        // Locking the class makes concurrent first calls create only one shared instance. The
        // application context is used when present, else this activity.
        synchronized (d_2.class) {
            if (d_2.a == null) {
                Context applicationContext = getApplicationContext();
                d_2.a = new c1_2(new i_2(applicationContext == null ? this : applicationContext));
            }
            updateComponent = d_2.a;
        }
        this.updateManager = (i5.b_2) updateComponent.m.zza_2();

        nativeAdLayout = findViewById(R.id.google_native_lay1);
        String native_ad_id = AdConfig.getAdId(this, "second_native");

        // Build the native ad loader and request an ad
        ml clientApi = ol.f.b;
        xw adapterCreator = new xw();
        em adLoaderBuilder = (em) new jl(clientApi, this, native_ad_id, adapterCreator).d(this, false);
        MainNativeAdListener nativeAdListener = new MainNativeAdListener(this,1);
        try {
            // Each builder step catches its own RemoteException, so one failed step still lets the
            // others and the load run.
            adLoaderBuilder.w2(new ez(nativeAdListener));
        } catch (RemoteException ex) {
            s.b_2.p("Failed to add google native ad listener", ex);
        }
        MainAdLoadCallback adListener = new MainAdLoadCallback(this);
        try {
            adLoaderBuilder.C3(new pk(adListener));
        } catch (RemoteException ex) {
            s.b_2.p("Failed to set AdListener.", ex);
        }
        z2.d_2 nativeAdOptions = new z2.d_2(new z2.d_2.a_2());
        try {
            adLoaderBuilder.y3(new yq(nativeAdOptions));
        } catch (RemoteException ex) {
            s.b_2.p("Failed to specify native ad options", ex);
        }
        w2.e_2 adLoader;
        try {
            adLoader = new w2.e_2(this, adLoaderBuilder.b(), xk.a);
        } catch (RemoteException ex) {
            fo failedBuilder = w2.d_2.a("Failed to build AdLoader.", ex);
            // If building fails, a loader is still made from the failed builder so the load call
            // below runs without a null check.
            adLoader = new w2.e_2(this, new eo(failedBuilder), xk.a);
        }
        wn nativeRequestBuilder = new wn();
        nativeRequestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        xn nativeAdRequest = new xn(nativeRequestBuilder);
        try {
            adLoader.c.N2(adLoader.a.a(adLoader.b, nativeAdRequest), 3);
        } catch (RemoteException ex) {
            s.b_2.m("Failed to load ads.", ex);
        }

        String interstitial_id = AdConfig.getAdId(this, "second_interstitial");
        f_2 adRequest = new f_2(new f_2.a_2());

        g3.a_2.a(this,interstitial_id, adRequest, new MainAdLoadCallback2(this));
        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Show Ads...");

        cameraCard = findViewById(R.id.rel_camera);
        galleryCard = findViewById(R.id.rel_gallery);
        creationCard = findViewById(R.id.rel_creation);

        cameraCard.setOnClickListener(new MainActivityClickListener(this,0));
        galleryCard.setOnClickListener(new ActivityClickListener(this));
        creationCard.setOnClickListener(new MainActivityClickListener(this,1));

    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart queries first and this runs after it, so update info is fetched twice each time
        // the screen becomes visible. This listener gets mode 0, onCreate's native ad listener
        // mode 1.
        this.updateManager.a().b(t5.e_2.a, new MainNativeAdListener(this,0));

    }

    @Override
    public void onStart() {
        super.onStart();
        this.updateManager.a().b(t5.e_2.a, new UpdateFlowListener(this));

    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(MainActivity.this, StartActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Home screen. Three cards start the camera, gallery and creation flows through click listeners,
 * and a native ad and an interstitial ad load in the background. The app update info is fetched on
 * each start and resume. onActivityResult sends a gallery pick (request 764) or a camera photo
 * (request 872, written to cameraImageFile) on to OrientationActivity, and it also keeps the
 * picked Uri in the static pickedImageUri. Update flow results (request 123) only show a toast,
 * and a failure asks for the update info again.
 */
package com.bralevex.world.passsizephoto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.util.AdConfig;

import app.nativead.UpdateFlowListener;

import com.bralevex.world.passsizephoto.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;

import java.io.File;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.ui.ActivityClickListener;
import app.ui.MainActivityClickListener;
import app.ui.MainAdLoadCallback;
import app.ui.MainAdLoadCallback2;
import app.ui.MainNativeAdListener;

public class MainActivity extends AppCompatActivity{

    public CardView cameraCard, galleryCard, creationCard;
    /**
     * Static, so later screens can read it. It is set before OrientationActivity starts and is
     * also passed as that intent's data.
     */
    public static Uri pickedImageUri;
    public ProgressDialog adProgressDialog;
    public InterstitialAd interstitialAd;
    public AppUpdateManager updateManager;
    public FrameLayout nativeAdLayout;
    /**
     * Read by the 872 branch to build the photo Uri. It is saved in and restored from the instance
     * state.
     */
    public File cameraImageFile;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // The update flow (request 123) is matched below as a result code, with its outcome read
        // from requestCode, so its two codes are swapped first.
        if (requestCode == 123) {
            requestCode = resultCode;
            resultCode = 123;
        }
        // Both request-code checks are independent ifs inside this case.
        switch (resultCode) {
            case RESULT_OK:
                Intent nextIntent;
                // A gallery result with no intent shows the error toast, and nothing starts.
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
                    // The camera result carries no data here. The Uri comes from the stored file
                    // instead.
                    MainActivity.pickedImageUri = Uri.fromFile(this.cameraImageFile);
                    Intent orientationIntent = new Intent(this, OrientationActivity.class);
                    orientationIntent.setData(pickedImageUri);
                    startActivity(orientationIntent);
                }
                break;
            // Here resultCode 123 selects the branch and requestCode is read as the outcome:
            // canceled, success, anything else failed. The toasts print requestCode.
            case 123:
                // Worked example: a cancelled update arrives as request 123 and RESULT_CANCELED
                // (0). After the swap, resultCode is 123 and requestCode is 0, so this switch
                // takes the cancel branch.
                switch (requestCode) {
                    case RESULT_CANCELED:
                        Toast.makeText(
                                getApplicationContext(),
                                "Update canceled by user! Result Code: " + requestCode,
                                Toast.LENGTH_LONG).show();
                        break;
                    case RESULT_OK:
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
                        // After a failure, the update info is fetched again and given to
                        // UpdateFlowListener, the same listener onStart uses.
                        Task<AppUpdateInfo> appUpdateInfoTask = this.updateManager.getAppUpdateInfo();
                        appUpdateInfoTask.addOnSuccessListener(new UpdateFlowListener(this));
                        break;
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The camera's photo file outlives a recreation while the camera is open.
        if (savedInstanceState != null) {
            this.cameraImageFile = (File) savedInstanceState.getSerializable("cameraImageFile");
        }

        // Obtain the shared in-app update component
        this.updateManager = AppUpdateManagerFactory.create(this);

        nativeAdLayout = findViewById(R.id.google_native_lay1);
        String nativeAdUnitId = AdConfig.getAdUnitId(this, "second_native");

        // Build the native ad loader and request an ad
        MainNativeAdListener nativeAdListener = new MainNativeAdListener(this,1);
        MainAdLoadCallback adListener = new MainAdLoadCallback(this);
        new AdLoader.Builder(this, nativeAdUnitId)
                .forNativeAd(nativeAdListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());

        String interstitialAdUnitId = AdConfig.getAdUnitId(this, "second_interstitial");
        AdRequest adRequest = new AdRequest.Builder().build();

        // MainAdLoadCallback2 receives the interstitial load result.
        InterstitialAd.load(this,interstitialAdUnitId, adRequest, new MainAdLoadCallback2(this));
        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Show Ads...");

        cameraCard = findViewById(R.id.rel_camera);
        galleryCard = findViewById(R.id.rel_gallery);
        creationCard = findViewById(R.id.rel_creation);

        // The camera and creation cards share one listener class, and the int argument is what
        // sets them apart. The gallery card uses its own listener.
        cameraCard.setOnClickListener(new MainActivityClickListener(this,0));
        galleryCard.setOnClickListener(new ActivityClickListener(this));
        creationCard.setOnClickListener(new MainActivityClickListener(this,1));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera's target file when the activity is recreated while the camera is open.
        outState.putSerializable("cameraImageFile", this.cameraImageFile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume, so the listener runs again whenever the user returns to this
        // screen.
        this.updateManager.getAppUpdateInfo().addOnSuccessListener(new MainNativeAdListener(this,0));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched on each start, and the result goes to UpdateFlowListener.
        this.updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateFlowListener(this));

    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so this activity is not finished. StartActivity is simply opened on
        // top of it.
        Intent intent = new Intent(MainActivity.this, StartActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the saved image and offers ways to share or print it. onCreate reads the "uri" string
 * extra twice: once parsed for the preview and once kept as text for the path label. It then
 * attaches a share or target listener with an index to each button and the print card.
 * shareToPackage checks that a package is installed. If it is, the file is media-scanned and
 * MediaScanCallback receives the package name. If not, a toast is shown and a market details link
 * is opened. Back returns to a fresh MainActivity, and a failed banner is retried once.
 */
package com.bralevex.world.passsizephoto.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.bralevex.world.passsizephoto.R;

import app.util.AdConfig;

import app.ui.MediaScanCallback;
import app.ui.ShareButtonListener;
import app.ui.ShareTargetListener;

public class ShareActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    public Uri imageUri = null;
    public ImageView previewImage, whatsAppButton, facebookButton, instagramButton, moreButton;
    public CardView printCard;
    public String filePath;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ColorDrawable colorDrawable=new ColorDrawable(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        getSupportActionBar().setTitle("Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String adUnitId= AdConfig.getAdUnitId(this,"third_banner");
        loadBannerAd(adUnitId);




        previewImage = findViewById(R.id.image);
        // The same extra serves both as the preview URI and as filePath, which is passed to
        // shareToPackage and shown in the path label.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        filePath = getIntent().getStringExtra("uri");
        previewImage.setImageURI(imageUri);
        whatsAppButton = findViewById(R.id.imgWp);
        facebookButton = findViewById(R.id.imgFb);
        instagramButton = findViewById(R.id.imgInsta);
        moreButton = findViewById(R.id.imgMore);
        printCard = findViewById(R.id.cv_print);
        TextView pathView =findViewById(R.id.tvPath);
        pathView.setText(filePath);

        // ShareTargetListener takes indices 0, 1 and 2 and ShareButtonListener takes 0 and 1. The
        // behaviour for each index lives in those classes.
        whatsAppButton.setOnClickListener(new ShareTargetListener(this, 0));
        facebookButton.setOnClickListener(new ShareButtonListener(this, 0));
        instagramButton.setOnClickListener(new ShareTargetListener(this, 1));
        moreButton.setOnClickListener(new ShareButtonListener(this, 1));
        printCard.setOnClickListener(new ShareTargetListener(this, 2));
    }

    /** Set when a failed banner is asked for once more; a second failure leaves the container empty. */
    public boolean bannerRetried;

    public void loadBannerAd(String adUnitId){
        RelativeLayout adContainer = findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adContainer.removeView(adView);
                if (bannerRetried) {
                    return;
                }
                bannerRetried = true;
                String retryAdUnitId = AdConfig.getAdUnitId(ShareActivity.this, "third_banner");
                loadBannerAd(retryAdUnitId);

            }
        });
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It starts MainActivity and finishes this
        // activity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * filePath is used as a media-scanner path, not a URI. MediaScanCallback gets packageName so
     * it can continue after the scan completes.
     */
    public void shareToPackage(String filePath, final String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean appInstalled = true;
        try {
            // Only the exception matters here: NameNotFoundException means the package is not
            // installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        if (appInstalled) {
            MediaScannerConnection.scanFile(ShareActivity.this, new String[]{filePath}, null, new MediaScanCallback(ShareActivity.this, packageName));
        } else {
            Toast.makeText(this, getString(R.string.app_not_install), Toast.LENGTH_SHORT).show();
            // Without the app installed, a market details link for that package is opened instead.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

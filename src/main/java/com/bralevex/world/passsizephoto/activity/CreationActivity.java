/*
 * Shows the JPEG files kept in the "Passport Size Photo" folder under the public DCIM directory as
 * a grid, newest first. onCreate finds the grid, fills it through loadImages and an
 * ImageGridAdapter, and attaches a CreationItemClickListener. onResume scans again and installs a
 * fresh adapter, so files saved while the screen was hidden appear. loadImages also shows or hides
 * the no_image placeholder, so it needs the layout from setContentView. A banner ad is asked for
 * once more if it fails.
 */
package com.bralevex.world.passsizephoto.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.bralevex.world.passsizephoto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.picker.ImageGridAdapter;

import app.ui.CreationItemClickListener;

import app.util.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

public class CreationActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;
    public ImageGridAdapter galleryAdapter;
    public GridView galleryGrid;
    public List<Uri> imageUris;
    public FrameLayout frameContainer;
    /**
     * Matched as plain case-sensitive suffixes of the absolute path, which is why both cases are
     * listed; a mixed-case name such as ".Jpg" is not picked up.
     */
    public String[] supportedExtensions = {"jpg", "jpeg", "JPG", "JPEG"};

    static {
        DEFAULT_VALUE = 0;
    }

    /** Set when a failed banner is asked for once more; a second failure leaves the container empty. */
    public boolean bannerRetried;

    public void loadBannerAd(String adId) {
        RelativeLayout adContainerView = (RelativeLayout) findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() { 
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adContainerView.removeView(adView);
                if (bannerRetried) {
                    return;
                }
                bannerRetried = true;
                // The retry uses the same third_banner unit; with bannerRetried now set, a second
                // failure just removes the view.
                CreationActivity.this.loadBannerAd(AdConfig.getAdUnitId(CreationActivity.this, "third_banner"));
            }
        });
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override 
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
    }

    @Override 
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the folder is scanned in both
        // places; the rescan here is what picks up later changes.
        this.imageUris = loadImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        this.galleryAdapter = new ImageGridAdapter(this, this.imageUris);
        this.galleryGrid.setAdapter(this.galleryAdapter);
    }

    @SuppressLint({"QueryPermissionsNeeded", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable background = new ColorDrawable(Color.parseColor("#FFFFFF"));
        actionBar.setBackgroundDrawable(background);
        actionBar.setTitle("Creation");
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadBannerAd(AdConfig.getAdUnitId(this, "third_banner"));
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        this.galleryGrid = (GridView) findViewById(R.id.gallery_grid);
        this.imageUris = loadImages(dcimPath);
        this.galleryAdapter = new ImageGridAdapter(this, this.imageUris);
        this.galleryGrid.setAdapter(this.galleryAdapter);
        this.galleryGrid.setOnItemClickListener(new CreationItemClickListener(this));
    }

    public final List<Uri> loadImages(String path) {
        // Keyed by last-modified time, so two files with the same timestamp keep only the one
        // listed later, and the key order gives the newest-first sort below.
        HashMap<Long, Uri> map = new HashMap<>();
        // The leading slash in the child name still resolves to a subfolder of path.
        File folder = new File(path, "/Passport Size Photo");
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            // listFiles returns null on an I/O error, which is handled the same as an empty
            // folder.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        for (String extension : this.supportedExtensions) {
                            if (file.getAbsolutePath().endsWith(extension)) {
                                map.put(file.lastModified(), Uri.fromFile(file));
                            }
                        }
                    }
                }
            }
        }
        // The no_image view shows when nothing is found.
        if (map.size() == 0) {
            findViewById(R.id.no_image).setVisibility(View.VISIBLE);
            // The empty list still goes to the adapter, so the grid is cleared while the
            // placeholder shows.
            return new ArrayList();
        }
        findViewById(R.id.no_image).setVisibility(View.GONE);
        List<Long> times = new ArrayList<>(map.keySet());
        // Times are sorted in ascending order and then read from the end. For times [100, 300,
        // 200], sorting gives [100, 200, 300] and the loop adds the files for 300, 200 and 100 in
        // that order.
        Collections.sort(times);
        List<Uri> result = new ArrayList<>();
        int size = times.size();
        // Newest first
        while (true) {
            size--;
            if (size < 0) {
                return result;
            }
            result.add(map.get(times.get(size)));
        }
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.bralevex.world.passsizephoto.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.bralevex.world.passsizephoto.R;

import e.h_2;
import e.w_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.picker.ImageGridAdapter;

import app.ui.CreationItemClickListener;

import util.AdConfig;

import w2.f_2;
import w2.g_2;
import w2.i_2;
import w2.l_2;

/**
 * Shows the saved JPEG files from the "Passport Size Photo" folder under DCIM as a grid.
 */
public class CreationActivity extends h_2 {
    public static final int DEFAULT_VALUE;
    public ImageGridAdapter galleryAdapter;
    public GridView galleryGrid;
    public List<Uri> imageUris;
    public FrameLayout frameLayout;
    /**
     * The match is case-sensitive and has no dot. A name ending in "Jpg" is skipped, while any
     * name ending in "jpg" matches.
     */
    public String[] supportedExtensions = {"jpg", "jpeg", "JPG", "JPEG"};

    static {
        DEFAULT_VALUE = 0;
    }

    public void loadBannerAd(String adId) {
        RelativeLayout adContainerView = (RelativeLayout) findViewById(R.id.adView);
        com.google.android.gms.ads.b_2 adView = new i_2(this);
        adView.setAdSize(g_2.h_4);
        adView.setAdUnitId(adId);
        adView.setAdListener(new w2.b_2() { 
            @Override
            public void c(l_2 loadAdError) {
                CreationActivity.this.loadBannerAd(AdConfig.getAdId(CreationActivity.this, "third_banner"));
            }
        });
        adContainerView.addView(adView);
        f_2 adRequest = new f_2(new f_2.a_2());
        adView.a(adRequest);
    }

    @Override 
    public void onBackPressed() {
        l.b();
    }

    @Override 
    public void onDestroy() {
        super.onDestroy();
    }

    @Override 
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume so images saved on other screens appear. This
        // relies on onCreate having assigned galleryGrid first.
        this.imageUris = loadImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        this.galleryAdapter = new ImageGridAdapter(this, this.imageUris);
        this.galleryGrid.setAdapter(this.galleryAdapter);
    }

    @SuppressLint({"QueryPermissionsNeeded", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        e.a_2 actionBar = z();
        ColorDrawable background = new ColorDrawable(Color.parseColor("#FFFFFF"));
        w_2 decorActionBar = (w_2) actionBar;
        decorActionBar.d_4.setPrimaryBackground(background);
        decorActionBar.e.setTitle("Creation");
        actionBar.c(true);
        loadBannerAd(AdConfig.getAdId(this, "third_banner"));
        String DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        this.galleryGrid = (GridView) findViewById(R.id.gallery_grid);
        this.imageUris = loadImages(DOWNLOAD_PATH);
        this.galleryAdapter = new ImageGridAdapter(this, this.imageUris);
        this.galleryGrid.setAdapter(this.galleryAdapter);
        this.galleryGrid.setOnItemClickListener(new CreationItemClickListener(this));
    }

    public final List<Uri> loadImages(String path) {
        // Files are keyed by last-modified time. Two files with the same timestamp keep only the
        // one listed last.
        HashMap<Long, Uri> map = new HashMap<>();
        File folder = new File(path, "/Passport Size Photo");
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        String[] strArr = this.supportedExtensions;
                        for (String string : strArr) {
                            if (file.getAbsolutePath().endsWith(string)) {
                                map.put(Long.valueOf(file.lastModified()), Uri.fromFile(file));
                            }
                        }
                    }
                }
            }
        }
        // The no_image view stays as the layout set it when nothing is found.
        if (map.size() == 0) {
            return new ArrayList();
        }
        // 8 is View.GONE.
        findViewById(R.id.no_image).setVisibility(8);
        List<Long> list = new ArrayList<>(map.keySet());
        // Keys are sorted ascending and then read from the end. For example, times 100, 300 and
        // 200 give the order 300, 200, 100.
        Collections.sort(list);
        List<Uri> result = new ArrayList<>();
        int size = list.size();
        // Newest first
        while (true) {
            size--;
            if (size < 0) {
                return result;
            }
            result.add((Uri) map.get(list.get(size)));
        }
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

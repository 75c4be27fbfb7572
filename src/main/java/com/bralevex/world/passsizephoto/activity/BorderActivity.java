/*
 * Lets the user put a solid-colour frame around EffectsActivity.sharedBitmap. A seek bar sets the
 * frame width and a colour-picker dialog sets its colour. Each change redraws currentBitmap from
 * the untouched shared bitmap through addBorder and shows it in imageView. The done menu item
 * starts SaveRunnable on a worker thread behind a modal progress dialog, and DialogDismissListener
 * reacts when that dialog closes. A banner ad is loaded into the adView container and asked for
 * once more if it fails.
 */
package com.bralevex.world.passsizephoto.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

import com.bralevex.world.passsizephoto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import tasks.SaveRunnable;

import app.ui.DialogDismissListener;

import app.util.AdConfig;
import app.util.BitmapUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

public class BorderActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public String adId;
    /**
     * Starts as a colour resource id and becomes an ARGB value in onCreate, so addBorder gives the
     * intended colour only once onCreate has run.
     */
    public int borderColor;
    /**
     * Border width in dp, taken straight from the seek bar progress and turned into pixels by
     * addBorder.
     */
    public int borderWidth;
    /**
     * Either the shared bitmap itself (width 0) or a new framed copy; it is never edited in place.
     */
    public Bitmap currentBitmap;
    public ImageView imageView;
    /** Path of the saved JPEG, set by SaveRunnable and read by DialogDismissListener. */
    public String savedPath;

    static {
        DEFAULT_VALUE = 0;
    }

    public BorderActivity() {
        this.borderWidth = 0;
        this.borderColor = R.color.black;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_border);
        // borderColor holds a colour resource until here, where it becomes the colour drawn.
        this.borderColor = getResources().getColor(this.borderColor);
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable background = new ColorDrawable(Color.parseColor("#FFFFFF"));
        actionBar.setBackgroundDrawable(background);
        actionBar.setTitle("Add Border");
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadBannerAd(AdConfig.getAdUnitId(this, "second_banner"));
        // The preview starts with the unframed bitmap, so borderWidth 0 and the first image agree.
        this.currentBitmap = EffectsActivity.sharedBitmap;
        this.imageView = (ImageView) findViewById(R.id.image);
        this.imageView.setImageBitmap(this.currentBitmap);
        SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
            @Override 
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BorderActivity.this.borderWidth = progress;
                try {
                    // Zero width skips addBorder and shows the shared bitmap itself, avoiding an
                    // extra full-size allocation.
                    if (progress == 0) {
                        BorderActivity.this.currentBitmap = EffectsActivity.sharedBitmap;
                        BorderActivity.this.imageView.setImageBitmap(BorderActivity.this.currentBitmap);
                        return;
                    }
                    // The border is always built from the original shared bitmap, not from
                    // currentBitmap, so moving the slider replaces the old frame instead of adding
                    // frames on top of each other.
                    BorderActivity.this.currentBitmap = BorderActivity.this.addBorder(EffectsActivity.sharedBitmap);
                    BorderActivity.this.imageView.setImageBitmap(BorderActivity.this.currentBitmap);
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BorderActivity.this.getApplicationContext(), BorderActivity.this.getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
                    BorderActivity.this.finish();
                }
            }

            @Override 
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override 
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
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
                // The failed view is removed first, so a retry adds a fresh AdView to an empty
                // container rather than stacking two.
                adContainerView.removeView(adView);
                if (bannerRetried) {
                    return;
                }
                bannerRetried = true;
                // The retry asks for the same second_banner unit; bannerRetried is already true,
                // so a second failure stops here.
                BorderActivity.this.loadBannerAd(AdConfig.getAdUnitId(BorderActivity.this, "second_banner"));
            }
        });
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() != R.id.m_done) {
            return super.onOptionsItemSelected(item);
        } else {
            // Not cancelable, so the user cannot leave while SaveRunnable is still writing the
            // file.
            ProgressDialog myProgress = ProgressDialog.show(this, "", getResources().getString(R.string.save_image_), true);
            myProgress.setCancelable(false);
            new Thread(new SaveRunnable(this, myProgress)).start();
            myProgress.setOnDismissListener(new DialogDismissListener(this));
            return true;
        }
    }

    @SuppressLint({"ResourceAsColor"})
    public synchronized Bitmap addBorder(Bitmap bitmap) {
        Bitmap bmOut;
        int px = BitmapUtils.dpToPx(this, this.borderWidth);
        bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        int innerWidth = bitmap.getWidth() - (px * 2);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, innerWidth, bitmap.getHeight() - (px * 2), true);
        Canvas canvas = new Canvas(bmOut);
        // Fills the whole canvas, so the area left after drawing the scaled image at the offset
        // forms the frame.
        canvas.drawColor(this.borderColor);
        canvas.drawBitmap(scaledBitmap, px, px, null);
        return bmOut;
    }

    @Override 
    public void onClick(View v) {
        if (v.getId() == R.id.btn_color_palete) {
            // The picker opens on the current border colour; Cancel leaves colour and preview as
            // they were.
            new AmbilWarnaDialog(this, this.borderColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override 
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    try {
                        BorderActivity.this.borderColor = color;
                        // A new colour rebuilds the frame from the original bitmap at the current
                        // width, even at width 0, so picking a colour with the slider at zero
                        // still shows a zero-width frame.
                        BorderActivity.this.currentBitmap = BorderActivity.this.addBorder(EffectsActivity.sharedBitmap);
                        BorderActivity.this.imageView.setImageBitmap(BorderActivity.this.currentBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BorderActivity.this.getApplicationContext(), BorderActivity.this.getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
                        BorderActivity.this.finish();
                    }
                }

                @Override 
                public void onCancel(AmbilWarnaDialog dialog) {
                }
            }).show();
        }
    }
}

package com.bralevex.world.passsizephoto.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import colorpicker.ColorPickerDialog;

import com.bralevex.world.passsizephoto.R;

import e.h_2;
import e.w_2;

import tasks.SaveRunnable;

import app.ui.DialogDismissListener;

import util.AdConfig;
import util.BitmapUtils;

import w2.f_2;
import w2.g_2;
import w2.i_2;
import w2.l_2;

/**
 * Lets the user frame the shared effects image with a solid border. Width comes from the seek bar
 * and colour from the picker. Every redraw starts from EffectsActivity.sharedBitmap, so borders
 * never stack.
 */
public class BorderActivity extends h_2 implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public String adId;
    public int borderColor;
    public int borderWidth;
    public Bitmap currentBitmap;
    public ImageView imageView;

    static {
        DEFAULT_VALUE = 0;
    }

    public BorderActivity() {
        // Zero means no border. The first redraw shows the unchanged source image.
        this.borderWidth = 0;
        this.borderColor = R.color.black;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_border);
        e.a_2 actionBar = z();
        ColorDrawable background = new ColorDrawable(Color.parseColor("#FFFFFF"));
        w_2 decorActionBar = (w_2) actionBar;
        decorActionBar.d_4.setPrimaryBackground(background);
        decorActionBar.e.setTitle("Add Border");
        actionBar.c(true);
        loadBannerAd(AdConfig.getAdId(this, "second_banner"));
        this.currentBitmap = EffectsActivity.sharedBitmap;
        this.imageView = (ImageView) findViewById(R.id.image);
        this.imageView.setImageBitmap(this.currentBitmap);
        SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
            @Override 
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                BorderActivity borderActivity = BorderActivity.this;
                borderActivity.borderWidth = progresValue;
                try {
                    // At zero the original bitmap is shown again without calling addBorder, so no
                    // extra bitmap is allocated.
                    if (progresValue == 0) {
                        BorderActivity.this.currentBitmap = EffectsActivity.sharedBitmap;
                        BorderActivity.this.imageView.setImageBitmap(BorderActivity.this.currentBitmap);
                        return;
                    }
                    // The border is always drawn from the shared source, not from currentBitmap.
                    // Drawing from currentBitmap would nest each new border inside the previous
                    // one.
                    BorderActivity.this.currentBitmap = BorderActivity.this.addBorder(EffectsActivity.sharedBitmap);
                    BorderActivity.this.imageView.setImageBitmap(BorderActivity.this.currentBitmap);
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BorderActivity.this.getApplicationContext(), BorderActivity.this.getResources().getString(R.string.error_while_saving), 1).show();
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

    public void loadBannerAd(String adId) {
        RelativeLayout adContainerView = (RelativeLayout) findViewById(R.id.adView);
        com.google.android.gms.ads.b_2 adView = new i_2(this);
        adView.setAdSize(g_2.h_4);
        adView.setAdUnitId(adId);
        adView.setAdListener(new w2.b_2() { 
            @Override
            public void c(l_2 loadAdError) {
                BorderActivity.this.loadBannerAd(AdConfig.getAdId(BorderActivity.this, "second_banner"));
            }
        });
        adContainerView.addView(adView);
        f_2 adRequest = new f_2(new f_2.a_2());
        adView.a(adRequest);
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
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        } else if (item.getItemId() != R.id.m_done) {
            return super.onOptionsItemSelected(item);
        } else {
            ProgressDialog myProgress = ProgressDialog.show(this, "", getResources().getString(R.string.save_image_), true);
            // The dialog cannot be cancelled, so the save running on the background thread is not
            // interrupted from the UI.
            myProgress.setCancelable(false);
            new Thread(new SaveRunnable(this, myProgress)).start();
            myProgress.setOnDismissListener(new DialogDismissListener(this));
            return true;
        }
    }

    @SuppressLint({"ResourceAsColor"})
    public synchronized Bitmap addBorder(Bitmap bitmap) {
        Bitmap bmOut;
        int px = BitmapUtils.toPixels(this, this.borderWidth);
        bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        int w = bitmap.getWidth() - (px * 2);
        Bitmap bmpWithBorder = Bitmap.createScaledBitmap(bitmap, w, bitmap.getHeight() - (px * 2), true);
        Canvas canvas = new Canvas(bmOut);
        // The colour fill covers the whole canvas first. The scaled image then hides it everywhere
        // except the px-wide margin.
        canvas.drawColor(this.borderColor);
        canvas.drawBitmap(bmpWithBorder, (float) px, (float) px, (Paint) null);
        return bmOut;
    }

    @Override 
    public void onClick(View v) {
        if (v.getId() == R.id.btn_color_palete) {
            new ColorPickerDialog(this, this.borderColor, new ColorPickerDialog.OnColorSelectedListener() {
                @Override 
                public void onColorSelected(ColorPickerDialog dialog, int color) {
                    try {
                        BorderActivity.this.borderColor = color;
                        // The current borderWidth is reused. Only Exception is caught here, so an
                        // Error from this redraw is not handled.
                        BorderActivity.this.currentBitmap = BorderActivity.this.addBorder(EffectsActivity.sharedBitmap);
                        BorderActivity.this.imageView.setImageBitmap(BorderActivity.this.currentBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BorderActivity.this.getApplicationContext(), BorderActivity.this.getResources().getString(R.string.error_while_saving), 1).show();
                        BorderActivity.this.finish();
                    }
                }

                @Override 
                public void onCancel(ColorPickerDialog dialog) {
                }
            }).dialog.show();
        }
    }
}

package com.bralevex.world.passsizephoto.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bralevex.world.passsizephoto.R;

import app.ui.DialogDismissListener;
import app.ui.HideOnAnimationEndListener;
import app.ui.SmoothBitmapTask;
import app.ui.SmoothDismissListener;
import app.ui.UiUpdateTask;
import app.util.BitmapUtils;

/**
 * Softens the edge of the eraser's cut-out. The seek bar picks a smoothing level; each release
 * recomputes processedBitmap from EraserActivity.resultBitmap on a worker thread. Done keeps
 * processedBitmap and returns RESULT_OK to the eraser.
 */
public class SmoothActivity extends AppCompatActivity {
    /** The smoothed cut-out; EffectsActivity takes it as its new base after RESULT_OK. */
    public static Bitmap processedBitmap;
    /** The unerased photo, drawn through the smoothed mask. */
    public Bitmap originalBitmap;
    public ImageView mainImage;
    public ImageView backgroundImage;
    public View mainImageBgLayout;
    public View buttonsLayout;
    public SeekBar smoothSeekBar;
    public int screenWidth;
    public int availableHeight;
    public boolean saved = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smooth);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        actionBar.setTitle("Smooth");
        actionBar.setDisplayHomeAsUpEnabled(true);

        mainImage = findViewById(R.id.smooth_main_image);
        backgroundImage = findViewById(R.id.smooth_background);
        mainImageBgLayout = findViewById(R.id.smooth_main_layout);
        buttonsLayout = findViewById(R.id.smooth_buttons);
        smoothSeekBar = findViewById(R.id.smooth_seekbar);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        availableHeight = displayMetrics.heightPixels - BitmapUtils.dpToPx(this, 120);

        originalBitmap = EraserActivity.originalBitmap;
        processedBitmap = EraserActivity.resultBitmap;
        // The background the eraser shows: its index is one past the one on screen (tbg is 0).
        new UiUpdateTask(this, EraserActivity.backgroundIndex - 1).run();

        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                smooth(seekBar.getProgress());
            }
        });
    }

    /**
     * Recomputes the cut-out at the given level; the dismiss listener shows it.
     */
    public void smooth(int level) {
        ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.processing_image), true);
        dialog.setCancelable(false);
        Bitmap[] result = new Bitmap[1];
        dialog.setOnDismissListener(new SmoothDismissListener(this, result));
        new Thread(new SmoothBitmapTask(this, result, EraserActivity.resultBitmap, level, dialog)).start();
    }

    /**
     * [1] is the cut-out's own alpha, [0] the same alpha blurred by a box of 2 * level pixels
     * (edges repeat), both as white masks of the source size.
     */
    public Bitmap[] createBorderBitmaps(Bitmap source, int level) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] alpha = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            alpha[i] = pixels[i] >>> 24;
        }
        Bitmap inner = createMask(alpha, w, h);
        int radius = level * 2;
        if (radius > 0) {
            int[] line = new int[Math.max(w, h)];
            for (int y = 0; y < h; y++) {
                blurLine(alpha, y * w, 1, w, radius, line);
            }
            for (int x = 0; x < w; x++) {
                blurLine(alpha, x, w, h, radius, line);
            }
        }
        return new Bitmap[]{createMask(alpha, w, h), inner};
    }

    /** No outline layer is drawn over the smoothed result. */
    public Bitmap createHollowBitmap(Bitmap bitmap, int level) {
        return null;
    }

    /** Box blur of count values starting at start, step apart, in place. */
    public static void blurLine(int[] values, int start, int step, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = values[start + i * step];
        }
        int sum = 0;
        for (int k = -radius; k <= radius; k++) {
            sum += line[Math.max(0, Math.min(count - 1, k))];
        }
        for (int i = 0; i < count; i++) {
            values[start + i * step] = sum / (radius + radius + 1);
            sum += line[Math.min(count - 1, i + radius + 1)] - line[Math.max(0, i - radius)];
        }
    }

    public static Bitmap createMask(int[] alpha, int w, int h) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (alpha[i] << 24) | 0xFFFFFF;
        }
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mask.setPixels(pixels, 0, w, 0, 0, w, h);
        return mask;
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
        }
        if (item.getItemId() == R.id.m_done) {
            // A failed smoothing leaves null; the eraser's result is kept then.
            if (processedBitmap == null) {
                processedBitmap = EraserActivity.resultBitmap;
            }
            saved = true;
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.editor_bottom_down);
            hide.setAnimationListener(new HideOnAnimationEndListener(this));
            buttonsLayout.startAnimation(hide);
            ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.processing), true);
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.dismiss();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

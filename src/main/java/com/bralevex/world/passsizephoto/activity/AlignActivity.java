/*
 * Lets the user straighten a photo before cropping. onCreate copies OrientationActivity.bitmap,
 * draws the copy into a new bitmap through a canvas it hands to the shared Aligner, and shows that
 * bitmap. Seek bar drags become angles for Aligner.setRotation while a checkerboard is shown. Done
 * rotates the copy about its center and cuts a centered rectangle sized from the aligner's
 * edgeAngle and cropAngle. It then stores the result in the static alignedBitmap and starts
 * CropActivity.
 */
package com.bralevex.world.passsizephoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bralevex.world.passsizephoto.R;

import align.Aligner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import app.util.AdConfig;
import app.util.BitmapUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;

public class AlignActivity extends AppCompatActivity {
    public ImageView checkerboardView, previewImage;
    public SeekBar alignSeekBar;
    public Aligner aligner;
    /**
     * Mutable copy of OrientationActivity.bitmap; the done action rotates and crops from this
     * copy.
     */
    public Bitmap originalBitmap;
    /**
     * Degrees of rotation, taken as progress minus 45, so progress 45 means no rotation and 60
     * means 15 degrees.
     */
    public float rotationAngle = 0;
    /**
     * Cleared at drag start when no aligner exists, which blocks rotation during that drag;
     * releasing the bar then shows an error toast and sets it back to true.
     */
    public boolean alignEnabled = true;
    /**
     * Static hand-off of the cropped result, set just before CropActivity starts.
     */
    public static Bitmap alignedBitmap;

    /** Set when a failed banner is asked for once more; a second failure leaves the container empty. */
    public boolean bannerRetried;

    /**
     * Adds a fresh banner view to the R.id.adView container on each call and requests an ad for
     * the given unit id.
     */
    public void loadBannerAd(String adUnitId) {
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // A failed load removes its ad view and, the first time, calls this method again with the
        // second_banner id.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adContainer.removeView(adView);
                if (bannerRetried) {
                    return;
                }
                bannerRetried = true;
                loadBannerAd(AdConfig.getAdUnitId(AlignActivity.this, "second_banner"));
            }
        });
        adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_align);
        ActionBar actionBar = getSupportActionBar();

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setTitle("Align Face");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The first request uses the same second_banner id as the retry.
        loadBannerAd(AdConfig.getAdUnitId(this, "second_banner"));

        previewImage = findViewById(R.id.image);
        checkerboardView = (ImageView) findViewById(R.id.checkboard);
        alignSeekBar = (SeekBar) findViewById(R.id.seekBar);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The checkerboard tile is loaded at the display size less 2 dp of width and 112 dp of
        // height.
        int width = displayMetrics.widthPixels - BitmapUtils.dpToPx(this, 2);
        int height = displayMetrics.heightPixels - BitmapUtils.dpToPx(this, 112);
        checkerboardView.setImageBitmap(BitmapUtils.loadResizedBitmap(this, R.drawable.checktile, width, height));
        previewImage.setScaleType(ImageView.ScaleType.CENTER);

        // Aligner is created once and kept in a static, so later visits to this screen reuse it
        // with whatever state it holds.
        if (Aligner.instance == null) {
            Aligner.instance = new Aligner();
        }
        aligner = Aligner.instance;

        // A missing or too large source shows an error and calls finish(), which only schedules
        // closing, so onCreate goes on and the next block meets a null originalBitmap, caught the
        // same way.
        try {
            originalBitmap = OrientationActivity.bitmap.copy(OrientationActivity.bitmap.getConfig(), true);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
            finish();
        }

        Bitmap previewBitmap = null;
        try {
            Bitmap source = originalBitmap;
            // The preview shows the bitmap behind aligner.canvas, so anything drawn on that canvas
            // later appears in the preview once it is invalidated.
            Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            (aligner.canvas = new Canvas(bitmap)).drawBitmap(source, 0.0F, 0.0F, null);
            aligner.sourceBitmap = source;
            previewBitmap = bitmap;
        }catch (NullPointerException e){
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
            finish();

        }
        // previewBitmap stays null if the block above failed.
        previewImage.setImageBitmap(previewBitmap);


        alignSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags rotate; the setProgress(45) at the end of onCreate reports
                // fromUser as false and leaves the image untouched.
                if (fromUser && alignEnabled) {
                    rotationAngle = progress - 45;
                    aligner.setRotation(rotationAngle);
                    previewImage.postInvalidate();
                    previewImage.requestLayout();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (aligner == null) alignEnabled = false;
                // The checkerboard is visible only between touch start and release.
                checkerboardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkerboardView.setVisibility(View.GONE);
                if (!alignEnabled) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
                    alignEnabled = true;
                }
            }
        });

        alignSeekBar.setProgress(45);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.m_done) {
            if (aligner != null) {
                // Reapplies the last dragged angle before aligner.rotation, edgeAngle and
                // cropAngle are read below.
                aligner.setRotation(rotationAngle);

                // Rotate the source image around its center
                Bitmap source = originalBitmap;
                // The rotated bitmap keeps the source size, so rotated corners are clipped and the
                // uncovered corners stay transparent.
                Bitmap rotated = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rotated);
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(aligner.rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);
                canvas.drawBitmap(source, matrix, null);

                // Size of the largest upright rectangle inside the rotated image
                boolean landscape = source.getWidth() > source.getHeight();
                // Example: side 1000 and edgeAngle 0 give diagonal 1000; cropAngle 60 then gives
                // cropHeight 500 and cropWidth about 866, so cropWidth is the diagonal times the
                // absolute sine of cropAngle.
                double cos = Math.cos(Math.toRadians(aligner.edgeAngle));
                // side is the shorter edge for non-square images: the height for landscape, the
                // width otherwise, including square images.
                double side = landscape ? canvas.getHeight() : canvas.getWidth();
                double diagonal = side / cos;
                double cropHeight = Math.cos(Math.toRadians(aligner.cropAngle)) * diagonal;
                double cropWidth = Math.sqrt(diagonal * diagonal - cropHeight * cropHeight);
                if (landscape) {
                    if (cropHeight > canvas.getHeight()) {
                        cropHeight = canvas.getHeight();
                    }
                    if (cropWidth > canvas.getWidth()) {
                        cropWidth = canvas.getWidth();
                    }
                } else {
                    // In portrait the values are clamped against the opposite canvas sides because
                    // they are swapped just after.
                    if (cropHeight > canvas.getWidth()) {
                        cropHeight = canvas.getWidth();
                    }
                    if (cropWidth > canvas.getHeight()) {
                        cropWidth = canvas.getHeight();
                    }
                    // In portrait the two sides are swapped
                    double swap = cropHeight;
                    cropHeight = cropWidth;
                    cropWidth = swap;
                }

                // Cut the centered rectangle out of the rotated image
                double halfWidth = canvas.getWidth() / 2;
                // halfWidth came from integer division, so an odd width of 1001 gives 500, not
                // 500.5; halfHeight below works the same way.
                float left = (float) (halfWidth - cropWidth / 2.0);
                double halfHeight = canvas.getHeight() / 2;
                float top = (float) (halfHeight - cropHeight / 2.0);
                // Negative offsets are moved to zero so the pixel read starts inside the bitmap.
                float x = left < 0.0F ? 0.0F : left;
                float y = top < 0.0F ? 0.0F : top;
                // Casting truncates, so 866.03 becomes 866; a side that truncates to 0 makes
                // createBitmap throw IllegalArgumentException.
                int width = (int) cropWidth;
                int height = (int) cropHeight;
                int[] pixels = new int[width * height];
                rotated.getPixels(pixels, 0, width, (int) x, (int) y, width, height);
                Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                cropped.setPixels(pixels, 0, width, 0, 0, width, height);
                // The result travels only through this static field; the intent carries no extras.
                alignedBitmap = cropped;
                startActivity(new Intent(AlignActivity.this, CropActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

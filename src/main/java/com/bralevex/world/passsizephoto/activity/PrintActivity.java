/*
 * Builds a printable sheet by repeating the chosen photo across a page of the requested size,
 * shows a screen-sized preview of it and saves it on request. onCreate reads the sizeInfo JSON
 * extra into targetWidth and targetHeight, decodes the image named by the intent's data URI and
 * calls tileImage. That call allocates the sheet, lays out the copies and keeps the full-size
 * result in tiledBitmap. Flipping to landscape is tried once when no copy fits. The done item runs
 * SaveImageTask on a background thread behind a progress dialog. A banner and an interstitial ad
 * are requested when the activity is created.
 */
package com.bralevex.world.passsizephoto.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bralevex.world.passsizephoto.R;

import app.util.AdConfig;
import app.util.BitmapUtils;

import app.ui.DialogDismissClickListener;
import app.ui.DialogDismissListener;
import app.ui.InterstitialLoadCallback;
import app.ui.ToggleClickListener;

import app.task.SaveImageTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintActivity extends AppCompatActivity {

    public static final int defaultValue = 0;
    public ImageView rotationView;

    public Uri imageUri;
    /**
     * Both stay 0 unless the JSON gives type 1 or 2. A zero size makes Bitmap.createBitmap throw,
     * so tileImage ends in the error dialog.
     */
    public int targetWidth = defaultValue, targetHeight = defaultValue;
    public String sizeInfo = "";
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    /**
     * Allows one automatic switch to landscape in tileImage when no copy fits.
     */
    public boolean firstAttempt = true;
    public boolean isPortrait = true;
    /**
     * The full-size tiled sheet, as opposed to the scaled copy shown in imageView.
     */
    public Bitmap tiledBitmap;
    public int screenHeight = 0, screenWidth = 0;

    public ImageView imageView;
    public Bitmap sourceBitmap;

    /** Set when a failed banner is asked for once more; a second failure leaves the container empty. */
    public boolean bannerRetried;

    /**
     * A failed load removes its AdView and, the first time, requests again with the same key.
     */
    public void loadBannerAd(String adUnitId) {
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
                String retryAdUnitId = AdConfig.getAdUnitId(PrintActivity.this, "third_banner");
                loadBannerAd(retryAdUnitId);
            }
        });
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }



    /**
     * Worked example: a 1200x1800 portrait sheet with a 350x450 photo at scale 1 fits 3 copies
     * across and 4 down. The 150 px left over across is split into 150/4 = 37 px gaps. The copies
     * start at x = 37, 424 and 811, and 39 px are left on the right. Nothing is left over down, so
     * the rows touch.
     */
    public final void tileImage() {
        float scale = 1f;
        Bitmap sheet = null;
        float trialScale = 1f;
        int sheetWidth, sheetHeight;
        // Landscape swaps the sheet's sides, so a 1200x1800 target becomes 1800x1200.
        if (isPortrait) {
            sheetWidth = targetWidth;
            sheetHeight = targetHeight;
        } else {
            sheetHeight = targetWidth;
            sheetWidth = targetHeight;
        }
        // Retry the allocation at a tenth less each time, down to half size, before giving up
        while (trialScale >= 0.5f) {
            try {
                // The sheet uses the source's pixel config. A null sourceBitmap makes getConfig
                // throw inside this try, so every trial fails and the error dialog follows.
                sheet = Bitmap.createBitmap((int) (sheetWidth * trialScale), (int) (sheetHeight * trialScale), sourceBitmap.getConfig());
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
            if (sheet != null) {
                // scale takes the value of trialScale at the first successful allocation. It later scales both
                // the source and the tiling area.
                scale = trialScale;
                break;
            }
            trialScale -= 0.1f;
        }
        if (sheet != null) {
            try {
                // The photo is shrunk by the same factor as the sheet, so both keep their
                // proportions.
                Bitmap tile = Bitmap.createScaledBitmap(sourceBitmap,
                        (int) (sourceBitmap.getWidth() * scale),
                        (int) (sourceBitmap.getHeight() * scale), true);

                // These are int compound assignments, so the result is truncated: 1200 at scale
                // 0.9 gives 1080.
                sheetWidth *= scale;
                sheetHeight *= scale;

                // Integer division counts how many whole copies fit. A photo larger than the sheet
                // on either side gives 0.
                int xCount = sheetWidth / tile.getWidth();
                int yCount = sheetHeight / tile.getHeight();

                if (xCount != 0 && yCount != 0) {
                    // Spread the leftover space evenly between the tiles
                    int xRemainder = sheetWidth % tile.getWidth();
                    int yRemainder = sheetHeight % tile.getHeight();
                    // Dividing by count + 1 leaves a gap before each copy and one after the last,
                    // minus any rounding remainder.
                    int xIncrease = xRemainder / (xCount + 1);
                    int yIncrease = yRemainder / (yCount + 1);

                    Canvas canvas = new Canvas(sheet);
                    canvas.drawColor(Color.WHITE);

                    for (int i = 0; i < yCount; ++i) {
                        // Each copy is offset by its index times the photo size, plus one more gap
                        // for every copy up to and including it.
                        float tileTop = tile.getHeight() * i + (i + 1) * yIncrease;
                        for (int j = 0; j < xCount; ++j) {
                            float tileLeft = tile.getWidth() * j + (j + 1) * xIncrease;
                            canvas.drawBitmap(tile, tileLeft, tileTop, null);
                        }
                    }

                    tiledBitmap = sheet;
                    // The preview is a copy scaled to the screen, while tiledBitmap keeps the
                    // full-resolution sheet.
                    imageView.setImageBitmap(BitmapUtils.scaleBitmap(sheet, screenWidth, screenHeight));
                } else {
                    // On the first zero count the sheet's orientation is swapped and tiling runs
                    // again. After that, a zero count shows the error dialog.
                    if (firstAttempt) {
                        firstAttempt = false;
                        isPortrait = false;
                        tileImage();
                    } else {
                        showErrorDialog(getResources().getString(R.string.invalid_size_msg));
                    }
                }
                return;
            } catch (OutOfMemoryError | RuntimeException e) {
            }
        }
        // This is reached when no allocation succeeded, or when scaling or drawing threw, because
        // that catch does nothing and falls through to here.
        showErrorDialog(getResources().getString(R.string.invalid_size_msg));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        getSupportActionBar().setTitle("Print");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner key comes from AdConfig under "third_banner". loadBannerAd handles a single
        // retry.
        String bannerAdUnitId = AdConfig.getAdUnitId(this, "third_banner");
        loadBannerAd(bannerAdUnitId);


        String interstitialAdUnitId = AdConfig.getAdUnitId(this, "third_interstitial");

        AdRequest adRequest= new AdRequest.Builder().build();
        // The interstitial result is handled by InterstitialLoadCallback, which receives this
        // activity.
        InterstitialAd.load(PrintActivity.this, interstitialAdUnitId, adRequest, new InterstitialLoadCallback(this));



        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");

        rotationView = findViewById(R.id.imgRotation);

        imageView = findViewById(R.id.image);

        Intent data = getIntent();
        // The image to tile comes from the intent's data URI, while the size comes from extras.
        imageUri = data.getData();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Bundle extras = getIntent().getExtras();
        String sizeInfoText = extras.getString("sizeInfo");

        try {

            // A missing or malformed sizeInfo raises JSONException. It is only logged, so both
            // targets stay 0.
            JSONObject sizeInfoJson = new JSONObject(sizeInfoText);
            int width = sizeInfoJson.getInt("width");
            int height = sizeInfoJson.getInt("height");

            if (sizeInfoJson.getInt("type") == 1) {
                targetWidth = width;
                targetHeight = height;
            }
            if (sizeInfoJson.getInt("type") == 2) {
                // Type 2 values are multiplied by 12. For example, 2x3 becomes 24x36.
                targetWidth = width * 12;
                targetHeight = height * 12;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String path = BitmapUtils.getPathFromUri(imageUri, PrintActivity.this);
        Log.i("texting", "Path " + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only reads the image's dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longerSide = Math.max(options.outWidth, options.outHeight);
        try {
            // The longer side of the original image is passed as the requested size. A failed
            // decode leaves sourceBitmap null, which tileImage turns into the error dialog.
            sourceBitmap = BitmapUtils.decodeScaledBitmap(BitmapUtils.getPathFromUri(imageUri, PrintActivity.this), longerSide);
        } catch (Exception e) {
            sourceBitmap = null;
            e.printStackTrace();
        }
        // Tiling runs once here. The rotation view's listener is attached only after the first
        // sheet exists.
        tileImage();
        rotationView.setOnClickListener(new ToggleClickListener(this));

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
        } else if (item.getItemId() == R.id.m_done) {

                // The progress dialog cannot be cancelled, so it stays up until SaveImageTask,
                // which holds it, dismisses it. The dismiss listener is attached after the thread
                // starts.
                final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.save_image_), true);
                dialog.setCancelable(false);
                Thread thread = new Thread(new SaveImageTask(this, dialog));

                thread.start();
                dialog.setOnDismissListener(new DialogDismissListener(this));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showErrorDialog(String message) {
        Dialog dialog = new Dialog(this);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_error);
        ImageView yesButton = dialog.findViewById(R.id.img_yes);
        TextView messageView = dialog.findViewById(R.id.tvMessage);
        messageView.setText(message);
        yesButton.setOnClickListener(new DialogDismissClickListener(PrintActivity.this, dialog));
        dialog.show();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

}

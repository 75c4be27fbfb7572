/*
 * Lets the user adjust the cropped photo with six settings: contrast, brightness, sharpness,
 * saturation, exposure and white balance. Each setting is an int field that starts at 50. onCreate
 * takes CropActivity.croppedResult and shows it through setEditedBitmap, which also publishes it
 * in the static sharedBitmap. Tapping a setting tile highlights it, recolors the labels, records
 * its code in selectedEffect and slides in the seek bar. Releasing the thumb stores the progress
 * in the matching field, and showProcessingDialog then runs ApplyEffectsTask on a new thread
 * behind a dialog that cannot be cancelled. Returning from the eraser (request 223) swaps in a new
 * base image and resets every value to 50.
 */
package com.bralevex.world.passsizephoto.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bralevex.world.passsizephoto.R;

import app.util.AdConfig;

import editor.EditorHelper;

import androidx.appcompat.app.AppCompatActivity;

import processing.ApplyEffectsTask;

import app.ui.DialogDismissListener;
import app.ui.EffectsAdLoadCallback;
import app.ui.EffectsAnimationListener;
import app.ui.EffectsNavigateRunnable;
import app.ui.TextColorHelper;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class EffectsActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView imageView;
    /**
     * Static, so it is shared by every instance. setEditedBitmap overwrites it each time a new
     * image is shown.
     */
    public static Bitmap sharedBitmap;
    /**
     * Base image for the screen, taken from CropActivity in onCreate and replaced by
     * SmoothActivity.processedBitmap after a successful eraser result.
     */
    public Bitmap sourceBitmap;

    //effects Views
    public View[] views = new View[6];
    /**
     * At any moment the label of the tapped tile is white and the other five are colorPrimary.
     */
    public TextView contrastLabel, brightnessLabel, sharpnessLabel, saturationLabel, exposureLabel, whiteBalanceLabel;
    public ActionBar actionBar;

    public EditorHelper editorHelper;
    /**
     * 50 is the start value and also the value that cancel and the eraser result restore.
     */
    public int brightness = 50;
    public int contrast = 50;
    public int exposure = 50;
    public int saturation = 50;
    public int sharpness = 50;
    public int whiteBalance = 50;
    /**
     * Codes: 1 contrast, 2 brightness, 3 sharpness, 4 saturation, 5 exposure, 6 white balance. It
     * stays 0 until a tile is tapped, and then cancel and thumb release store nothing but still
     * start processing.
     */
    public int selectedEffect = 0;

    /**
     * Loaded once in onCreate and reused each time the seek bar panel opens or closes.
     */
    public Animation showAnimation, hideAnimation;
    public RelativeLayout seekBarLayout;
    public SeekBar seekBar;
    /**
     * Shown by the Done menu item for the 1.5 s delay before EffectsNavigateRunnable runs.
     */
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;


    /** Set when a failed banner is asked for once more; a second failure leaves the container empty. */
    public boolean bannerRetried;

    /**
     * Each call adds a new ad view to the container. A failed load removes it and, the first time,
     * calls this method again with the "third_banner" id, the same id onCreate uses.
     */
    public void loadBannerAd(String bannerAdId){
        // Looked up on every call, so the retry adds its view to the same container.
        RelativeLayout adContainer = this.findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError){
                // The failed view is removed before any retry, so a retry never leaves two banners
                // stacked in the container.
                adContainer.removeView(adView);
                if (bannerRetried) {
                    return;
                }
                bannerRetried = true;
                loadBannerAd(AdConfig.getAdUnitId(EffectsActivity.this, "third_banner"));
            }
        });
        // The view is added before the request, so a failure can always find it in the container
        // to remove.
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    public void onClick(View v) {
        // Every tile case follows the same order: highlight the tile, recolor the labels, set the
        // title, set the code, then open the seek bar at that setting's stored value.
        switch (v.getId()) {
            case R.id.rel_brightness:
                highlightEffect(v.getId());

                TextColorHelper.setTextColor(this, R.color.colorPrimary, contrastLabel);
                TextColorHelper.setTextColor(this, R.color.white, brightnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, sharpnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, saturationLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, exposureLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, whiteBalanceLabel);

                actionBar.setTitle("Brightness");
                selectedEffect = 2;
                // Detached while showSeekBar moves the thumb to the stored value. showSeekBar
                // attaches this activity again as its last step.
                seekBar.setOnSeekBarChangeListener(null);
                showSeekBar(brightness);
                break;
            case R.id.rel_contrast:
                highlightEffect(v.getId());

                TextColorHelper.setTextColor(this, R.color.white, contrastLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, brightnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, sharpnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, saturationLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, exposureLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, whiteBalanceLabel);

                actionBar.setTitle("Contrast");
                selectedEffect = 1;
                seekBar.setOnSeekBarChangeListener(null);
                showSeekBar(contrast);
                break;
            // Resets only the current setting. For example, with contrast at 80 and selectedEffect
            // 1, contrast becomes 50, processing starts, and then the thumb moves to 50.
            case R.id.btn_cancel:
                if (selectedEffect == 1)
                    contrast = 50;
                else if (selectedEffect == 2)
                    brightness = 50;
                else if (selectedEffect == 3)
                    sharpness = 50;
                else if (selectedEffect == 4)
                    saturation = 50;
                else if (selectedEffect == 5)
                    exposure = 50;
                else if (selectedEffect == 6)
                    whiteBalance = 50;

                showProcessingDialog();
                // The thumb moves after processing has begun. The listener is attached at this
                // point, but onProgressChanged does nothing, so the move causes no second run.
                seekBar.setProgress(50);
                break;
            case R.id.btn_ok:
                // The panel is not hidden here. EffectsAnimationListener receives the hide
                // animation's callbacks.
                seekBarLayout.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new EffectsAnimationListener(this));
                break;
            case R.id.rel_sharpness:
                highlightEffect(v.getId());

                TextColorHelper.setTextColor(this, R.color.colorPrimary, contrastLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, brightnessLabel);
                TextColorHelper.setTextColor(this, R.color.white, sharpnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, saturationLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, exposureLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, whiteBalanceLabel);

                actionBar.setTitle("Sharpness");
                selectedEffect = 3;
                seekBar.setOnSeekBarChangeListener(null);
                showSeekBar(sharpness);
                break;
            case R.id.rel_saturation:
                highlightEffect(v.getId());

                TextColorHelper.setTextColor(this, R.color.colorPrimary, contrastLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, brightnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, sharpnessLabel);
                TextColorHelper.setTextColor(this, R.color.white, saturationLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, exposureLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, whiteBalanceLabel);

                actionBar.setTitle("Saturation");
                selectedEffect = 4;
                seekBar.setOnSeekBarChangeListener(null);
                showSeekBar(saturation);
                break;
            case R.id.rel_exposure:
                highlightEffect(v.getId());

                TextColorHelper.setTextColor(this, R.color.colorPrimary, contrastLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, brightnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, sharpnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, saturationLabel);
                TextColorHelper.setTextColor(this, R.color.white, exposureLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, whiteBalanceLabel);

                actionBar.setTitle("Exposure");
                selectedEffect = 5;
                seekBar.setOnSeekBarChangeListener(null);
                showSeekBar(exposure);
                break;
            case R.id.rel_whitebalance:
                highlightEffect(v.getId());

                TextColorHelper.setTextColor(this, R.color.colorPrimary, contrastLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, brightnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, sharpnessLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, saturationLabel);
                TextColorHelper.setTextColor(this, R.color.colorPrimary, exposureLabel);
                TextColorHelper.setTextColor(this, R.color.white, whiteBalanceLabel);

                actionBar.setTitle("White Balance");
                selectedEffect = 6;
                seekBar.setOnSeekBarChangeListener(null);
                showSeekBar(whiteBalance);
                break;

            case R.id.btn_erase:
                Intent intent = new Intent(EffectsActivity.this, EraserActivity.class);
                // Request 223 is the code onActivityResult matches to take the eraser's output.
                startActivityForResult(intent, 223);
                break;

            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        actionBar = getSupportActionBar();

        // Parsing the color string to Color object
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        // Gives the action bar a white background in place of the theme's color.
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setTitle("Effects");
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadBannerAd(AdConfig.getAdUnitId(this, "third_banner"));
        String interstitialId = AdConfig.getAdUnitId(this, "third_interstitial");
        AdRequest adInterstitialRequest = new AdRequest.Builder().build();
        // The load result goes to EffectsAdLoadCallback, which is given this activity.
        InterstitialAd.load(this, interstitialId, adInterstitialRequest,new EffectsAdLoadCallback(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {
            // Reads the static result left by CropActivity.
            sourceBitmap = CropActivity.croppedResult;
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
            finish();
        }

        imageView = findViewById(R.id.imageView);
        seekBar = findViewById(R.id.seekbar);
        seekBarLayout = findViewById(R.id.seekbar_lay);

        CardView btErase = findViewById(R.id.btn_erase);
        btErase.setOnClickListener(this);

        editorHelper = new EditorHelper(this);

        try {
            // If sourceBitmap is null, setEditedBitmap throws on getWidth. That exception is
            // caught here, and the user gets the error toast before finish is called.
            setEditedBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_LONG).show();
            finish();
        }

        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.editor_bottom_up);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.editor_bottom_down);

        // The array order matches the effect codes: index 0 holds contrast (code 1) and index 5
        // holds white balance (code 6). highlightEffect relies on all six slots being filled.
        views[0] = findViewById(R.id.rel_contrast);
        views[1] = findViewById(R.id.rel_brightness);
        views[2] = findViewById(R.id.rel_sharpness);
        views[3] = findViewById(R.id.rel_saturation);
        views[4] = findViewById(R.id.rel_exposure);
        views[5] = findViewById(R.id.rel_whitebalance);

        //effect labels...
        contrastLabel = findViewById(R.id.tvContrast);
        // These labels are the ones onClick recolors.
        brightnessLabel = findViewById(R.id.tvBrightness);
        sharpnessLabel = findViewById(R.id.tvSharpness);
        saturationLabel = findViewById(R.id.tvSaturation);
        exposureLabel = findViewById(R.id.tvExposure);
        whiteBalanceLabel = findViewById(R.id.tvWhitebalance);
    }

    public final void showProcessingDialog() {
        // An indeterminate dialog with an empty title, shown before the worker thread starts.
        final ProgressDialog processingDialog = ProgressDialog.show(this, "", getResources().getString(R.string.processing_image), true);
        processingDialog.setCancelable(false);
        // The task receives both this activity and the dialog. The dismiss listener is attached
        // after the thread has started.
        new Thread(new ApplyEffectsTask(this, processingDialog)).start();
        processingDialog.setOnDismissListener(new DialogDismissListener(this));
    }

    public final void setEditedBitmap(Bitmap editedBitmap) {
        // The size is logged before anything is assigned, so a null bitmap throws here and leaves
        // sharedBitmap unchanged.
        Log.i("Input Size: ", (float) editedBitmap.getWidth() + " " + (float) editedBitmap.getHeight());
        sharedBitmap = editedBitmap;
        imageView.setImageBitmap(sharedBitmap);
    }

    //highlight selected filter...
    public void highlightEffect(int id) {
        // Walks all six tiles. The tile whose id equals the argument gets the selected background
        // and the rest get the plain one, so an id that matches none leaves every tile plain.
        int k = 0;

        while (true) {
            if (k >= views.length)
                return;

            if (views[k].getId() == id) {
                views[k].setBackgroundResource(R.drawable.effect_bg_selected);
            } else {
                views[k].setBackgroundResource(R.drawable.effect_bg);
            }
            k++;
        }
    }

    public final void showSeekBar(int value) {
        // Made visible before the animation starts, so the slide-in is drawn.
        seekBarLayout.setVisibility(View.VISIBLE);
        seekBarLayout.startAnimation(showAnimation);
        seekBar.setProgress(value);

        // Replaces any earlier listener on the shared show animation with one that does nothing.
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Attached last, after setProgress, so only the user's later drags reach
        // onStopTrackingTouch.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A cancelled eraser or any other request leaves the image and the
        // values as they are.
        if (resultCode == RESULT_OK && requestCode == 223) {
            sourceBitmap = SmoothActivity.processedBitmap;
            setEditedBitmap(sourceBitmap);
            // The values go back to 50 because they now apply to a new base image.
            contrast = 50;
            brightness = 50;
            sharpness = 50;
            saturation = 50;
            exposure = 50;
            whiteBalance = 50;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.m_done:
                // The dialog stays up until the posted runnable runs.
                progressDialog.show();

                // A Handler with no arguments posts to the current thread's looper, which here is
                // the main thread. The runnable runs after 1500 ms.
                new Handler().postDelayed(new EffectsNavigateRunnable(this), 1500);
                return (true);
            case android.R.id.home:
                // The up arrow behaves like the back key.
                onBackPressed();
                return (true);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The effect is applied, when user lifts finger from seekbar.
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the brightness, contrast, sharpness effects
        if (selectedEffect == 1)
            contrast = seekBar.getProgress();
        else if (selectedEffect == 2)
            brightness = seekBar.getProgress();
        else if (selectedEffect == 3)
            sharpness = seekBar.getProgress();
        else if (selectedEffect == 4)
            saturation = seekBar.getProgress();
        else if (selectedEffect == 5)
            exposure = seekBar.getProgress();
        else if (selectedEffect == 6)
            whiteBalance = seekBar.getProgress();

        // Processing starts even when selectedEffect is 0 and nothing was stored.
        showProcessingDialog();
    }
}

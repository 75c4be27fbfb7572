/*
 * Shows the aligned photo in a CropImageView whose aspect ratio follows a PaperSize. The size is
 * restored from JSON saved under "prevSize" in MyPrefs, and OrientationActivity.selectedSize
 * replaces it when OrientationActivity.isReady is set. Four cards hand the activity to option and
 * dialog listeners that change the size, and onCreate computes screen-based limits that
 * isHeightValid and isWidthValid apply to typed sizes. The done item crops, rescales by size type
 * and moves on to EffectsActivity, either at once or, when ads are enabled, after a 1.5 s progress
 * dialog through NavigateRunnable.
 */
package com.bralevex.world.passsizephoto.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.common.internal.Preconditions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.bralevex.world.passsizephoto.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.edit.PaperSize;

import java.util.LinkedHashMap;
import java.util.List;

import app.nativead.NativeAdRenderer;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.CropAdLoadCallback;
import app.ui.CropDialogClickListener;
import app.ui.CropOptionClickListener;
import app.ui.DialogDismissClickListener;
import app.ui.NavigateRunnable;

import app.util.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Crops AlignActivity.alignedBitmap to a chosen paper size and stores the result in the static
 * croppedResult for the next step.
 */
public class CropActivity extends AppCompatActivity {
    /**
     * Static so the next screen can read the crop without passing a bitmap through an Intent; each
     * done press overwrites it.
     */
    public static Bitmap croppedResult;
    public List<String> groupNames;
    public ExpandableListView expandableList;
    public RelativeLayout flagLayout;
    public ImageView sizeImage;
    public int heightHundredTwentieth;
    public int widthHundredTwentieth;
    public int heightInFeet;
    public int widthInFeet;
    public int heightTwelfth;
    public int widthTwelfth;
    public int screenHeight;
    public int screenWidth;
    public SharedPreferences prefs;
    public PaperSize paperSize;
    public TextView desc;
    public TextView head;
    public CardView changeCard;
    public CardView standardCard;
    public CardView customCard;
    public CardView ratioCard;
    public FrameLayout adFrame;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public Animation bottomDownAnimation;
    public LinearLayout buttonsLayout;
    public CropImageView cropImageView;
    public EditText heightInput;
    public EditText widthInput;
    public LinkedHashMap<String, List<PaperSize>> sizeGroups;
    public Dialog dialog = null;
    public String widthText = "";
    public int selectedUnit = 0;
    public String heightText = "";

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Loaded ads go to NativeAdRenderer; a failure is ignored, so nothing shows and nothing is
     * retried.
     */
    public final void loadNativeAd(String adUnitId) {
        Preconditions.checkNotNull(this, "context cannot be null");
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, adUnitId);
        loaderBuilder.forNativeAd(new NativeAdRenderer(this));
        loaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
        loaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader adLoader = loaderBuilder.build();
        final AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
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
                // The retry uses the same third_banner unit, and a second failure stops because
                // bannerRetried is already set.
                CropActivity.this.loadBannerAd(AdConfig.getAdUnitId(CropActivity.this, "third_banner"));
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable background = new ColorDrawable(Color.parseColor("#FFFFFF"));
        actionBar.setBackgroundDrawable(background);
        actionBar.setTitle("Crop Photo");
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadBannerAd(AdConfig.getAdUnitId(this, "third_banner"));
        String interstitialId = AdConfig.getAdUnitId(this, "third_interstitial");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial is requested at startup so that it can be ready by the time done is
        // pressed; CropAdLoadCallback receives the result.
        InterstitialAd.load(this, interstitialId, adRequest, new CropAdLoadCallback(this));
        // Created here but shown only on the ad path in onOptionsItemSelected.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Show Ads...");
        this.prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        this.changeCard = (CardView) findViewById(R.id.cv_Change);
        this.standardCard = (CardView) findViewById(R.id.cv_Standard);
        this.customCard = (CardView) findViewById(R.id.cv_Cutom);
        this.ratioCard = (CardView) findViewById(R.id.cv_Ratio);
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        this.sizeImage = (ImageView) findViewById(R.id.image);
        this.head = (TextView) findViewById(R.id.txt_head);
        this.desc = (TextView) findViewById(R.id.txt_desc);
        this.buttonsLayout = (LinearLayout) findViewById(R.id.buttons_lay);
        this.flagLayout = (RelativeLayout) findViewById(R.id.flag_lay);
        this.cropImageView.setImageBitmap(AlignActivity.alignedBitmap);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Size limits per unit type, checked by isHeightValid and isWidthValid
        this.widthTwelfth = this.screenWidth / 12;
        this.heightTwelfth = this.screenHeight / 12;
        this.widthHundredTwentieth = this.screenWidth / 120;
        this.heightHundredTwentieth = this.screenHeight / 120;
        // For a 1080×2340 screen: widthTwelfth 90, heightTwelfth 195, widthHundredTwentieth 9,
        // heightHundredTwentieth 19, widthInFeet 3 (1080 / 304.8 ≈ 3.54, truncated) and
        // heightInFeet 7.
        this.widthInFeet = (int) (this.screenWidth / 304.79999999999995d);
        this.heightInFeet = (int) (this.screenHeight / 304.79999999999995d);
        // Used when no size is saved or the saved JSON lacks a key; the constructor arguments are
        // read before the assignment, so a missing key leaves this default in place.
        this.paperSize = new PaperSize(40, 40, 0, "", "default", "default");
        try {
            // With nothing saved, getString returns "", which JSONObject rejects with a
            // JSONException, so a first run lands in the catch branch and shows the size buttons
            // instead of the flag panel.
            JSONObject savedSize = new JSONObject(this.prefs.getString("prevSize", ""));
            this.paperSize = new PaperSize(savedSize.getInt("width"), savedSize.getInt("height"), savedSize.getInt("type"), savedSize.getString("drawableId"), savedSize.getInt("percentage"), savedSize.getString("displayText"), savedSize.getString("headText"), savedSize.getString("descText"));
            this.cropImageView.setAspectRatio(savedSize.getInt("width"), savedSize.getInt("height"), this.paperSize.percentage, this.paperSize.displayText);
            this.sizeImage.setImageResource(this.paperSize.getDrawableRes(this));
            this.head.setText(this.paperSize.headText);
            this.desc.setText(this.paperSize.descText);
        } catch (JSONException e) {
            e.printStackTrace();
            this.buttonsLayout.setVisibility(View.VISIBLE);
            this.flagLayout.setVisibility(View.GONE);
        }
        // Runs after the restore, so a size picked in OrientationActivity replaces the saved one
        // for both the crop ratio and the later rescale.
        if (OrientationActivity.isReady) {
            this.paperSize = OrientationActivity.selectedSize;
            this.cropImageView.setAspectRatio(this.paperSize.width, this.paperSize.height, this.paperSize.percentage, this.paperSize.displayText);
            this.buttonsLayout.setVisibility(View.VISIBLE);
            this.flagLayout.setVisibility(View.GONE);
        }
        this.bottomDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.editor_bottom_down);
        // The second argument tells the shared listener class which card was tapped: Change and
        // Standard pass 0, Custom and Ratio pass 1.
        this.changeCard.setOnClickListener(new CropOptionClickListener(this, 0));
        this.standardCard.setOnClickListener(new CropDialogClickListener(this, 0));
        this.customCard.setOnClickListener(new CropOptionClickListener(this, 1));
        this.ratioCard.setOnClickListener(new CropDialogClickListener(this, 1));
    }

    @Override 
    public void onResume() {
        super.onResume();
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
            try {
                croppedResult = this.cropImageView.getCroppedImage();
                // A null crop falls through to the invalid-ratio dialog, and the activity stays
                // open.
                if (croppedResult != null) {
                    // Type 2 scales the crop to 12 times the stored size, so 3×4 becomes 36×48
                    // pixels; type 1 uses the stored numbers as pixels; any other type keeps the
                    // crop's own size.
                    if (this.paperSize.type == 2) {
                        croppedResult = Bitmap.createScaledBitmap(croppedResult, this.paperSize.width * 12, this.paperSize.height * 12, true);
                    } else if (this.paperSize.type == 1) {
                        croppedResult = Bitmap.createScaledBitmap(croppedResult, this.paperSize.width, this.paperSize.height, true);
                    }
                    // With ads on, navigation waits 1500 ms behind the progress dialog and
                    // NavigateRunnable takes over; otherwise EffectsActivity opens at once.
                    if (AdConfig.isAdEnabled(getApplicationContext())) {
                        this.progressDialog.show();
                        new Handler().postDelayed(new NavigateRunnable(this), 1500);
                    } else {
                        Intent intent = new Intent(this, EffectsActivity.class);
                        startActivity(intent);
                    }
                    return true;
                }
                showErrorDialog(getResources().getString(R.string.invalid_ratio_msg));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
            } catch (RuntimeException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
            }
            // Errors still return true, so the done item counts as handled and the user stays on
            // this screen.
            return true;
        }
    }

    /**
     * Truncates toward zero: 2.5 gives 25 and 1.26 gives 12.
     */
    public int cmToMm(float value) {
        return (int) (10.0f * value);
    }

    /**
     * Casts value to int before comparing with the limit for its unit type (0 screen height, 1
     * twelfth, 2 hundred-twentieth, 3 feet), so 195.9 passes a limit of 195. On failure it sets an
     * error naming the limit on heightInput, which must already be assigned; a type outside 0–3
     * returns false with no error shown.
     */
    public boolean isHeightValid(float value, int type) {
        if (type == 0) {
            if (((int) value) <= this.screenHeight) {
                return true;
            }
            this.heightInput.setError(getResources().getString(R.string.size_warn) + " " + this.screenHeight);
        }
        if (type == 1) {
            if (((int) value) <= this.heightTwelfth) {
                return true;
            }
            this.heightInput.setError(getResources().getString(R.string.size_warn) + " " + this.heightTwelfth);
        }
        if (type == 2) {
            if (((int) value) <= this.heightHundredTwentieth) {
                return true;
            }
            this.heightInput.setError(getResources().getString(R.string.size_warn) + " " + this.heightHundredTwentieth);
        }
        if (type == 3) {
            if (((int) value) <= this.heightInFeet) {
                return true;
            }
            this.heightInput.setError(getResources().getString(R.string.size_warn) + " " + this.heightInFeet);
        }
        return false;
    }

    /**
     * Same rules as isHeightValid, applied to the width limits and showing the error on
     * widthInput.
     */
    public boolean isWidthValid(float value, int type) {
        if (type == 0) {
            if (((int) value) <= this.screenWidth) {
                return true;
            }
            this.widthInput.setError(getResources().getString(R.string.size_warn) + " " + this.screenWidth);
        }
        if (type == 1) {
            if (((int) value) <= this.widthTwelfth) {
                return true;
            }
            this.widthInput.setError(getResources().getString(R.string.size_warn) + " " + this.widthTwelfth);
        }
        if (type == 2) {
            if (((int) value) <= this.widthHundredTwentieth) {
                return true;
            }
            this.widthInput.setError(getResources().getString(R.string.size_warn) + " " + this.widthHundredTwentieth);
        }
        if (type == 3) {
            if (((int) value) <= this.widthInFeet) {
                return true;
            }
            this.widthInput.setError(getResources().getString(R.string.size_warn) + " " + this.widthInFeet);
        }
        return false;
    }

    /**
     * Truncates the product: 2 gives 50 (from 50.8).
     */
    public int inchToMm(float value) {
        return (int) (value * 25.4d);
    }

    public final void showErrorDialog(String message) {
        Dialog topDialog = new Dialog(this);
        // The transparent window background lets only the dialog_error layout itself show, without
        // the default dialog frame.
        topDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        topDialog.setCancelable(true);
        topDialog.setContentView(R.layout.dialog_error);
        ((ImageView) topDialog.findViewById(R.id.img_yes)).setOnClickListener(new DialogDismissClickListener(this, topDialog));
        ((TextView) topDialog.findViewById(R.id.tvMessage)).setText(message);
        topDialog.show();
    }
}

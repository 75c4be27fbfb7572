/*
 * Runs the background-eraser screen, linking five mode buttons (Auto, Manual, Restore, Extract,
 * Zoom) to a PhotoMaskView, cycling the backdrop shown behind the cut-out, running undo and redo
 * on worker threads, and turning the mask view's output into a result bitmap when Done is chosen.
 * onCreate binds every view, makes this activity the click listener, loads a banner and an
 * interstitial, and posts an ImportRunnable after one second. Until photoMaskView is non-null,
 * onClick only shows a toast and Done is ignored. A mode click calls selectMode to highlight its
 * row and show the matching seek bar, then sets the mask view's mode number and may slide the
 * upper bar away through slideUpButtons. The public static fields outlive a single instance, which
 * is why onCreate resets backgroundIndex.
 */
package com.bralevex.world.passsizephoto.activity;

import actions.RedoRunnable;

import app.util.AdConfig;
import app.util.BitmapUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevex.world.passsizephoto.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import tasks.SaveImageTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.edit.ImageTouchListener;
import app.edit.MagnifierView;
import app.edit.PhotoMaskView;

import app.ui.ActionRunnable;
import app.ui.ActivityClickListener;
import app.ui.DialogCancelListener;
import app.ui.EraserAdCallback;
import app.ui.EraserOffsetListener;
import app.ui.EraserRadiusListener;
import app.ui.EraserThresholdListener;
import app.ui.ImportRunnable;
import app.ui.TextColorHelper;

public class EraserActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so it is shared by every instance of this activity and by any code that
     * reads it; nothing in this activity reads or writes it.
     */
    public static BitmapShader bitmapShader;
    /**
     * Full-size copy of the backdrop most recently chosen with the background button, loaded
     * without resizing. The ImageView on screen gets a copy resized to screenWidth by maxHeight
     * instead.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Output of the Done action. onOptionsItemSelected assigns it several times in a row, and only
     * the last value, the overlay from BitmapUtils.applyOverlay, is left once Done finishes.
     */
    public static Bitmap resultBitmap;
    /**
     * Holds the case of the next background tap, from 1 to 5. It is static and reset to 2 in
     * onCreate.
     */
    public static int backgroundIndex = 2;
    /**
     * Target height, with originalWidth, that Done forces the result back to after cropping the
     * margin away.
     */
    public static int originalHeight;
    public static int originalWidth;
    /**
     * Passed as the first argument to BitmapUtils.applyOverlay when Done builds the final result.
     */
    public static Bitmap originalBitmap;
    /**
     * Mode rows in the fixed order auto, erase, restore, lasso, zoom, filled in onCreate.
     * selectMode walks every slot and calls getId on each, so all five must be set before any mode
     * is selected.
     */
    public View[] modeLayouts = new View[5];
    /**
     * Second row for each mode, in the same order as modeLayouts. Its views are also click
     * sources: a click from one of them changes mode without sliding the upper bar away.
     */
    public View[] modeSubLayouts = new View[5];
    public boolean importFailed = false;
    public ActionBar actionBar;
    public ImageView autoButton, eraseButton, restoreButton, lassoButton, zoomButton, brushIcon;
    public TextView autoLabel, eraseLabel, restoreLabel, lassoLabel, zoomLabel;
    public TextView autoSubLabel, eraseSubLabel, restoreSubLabel, lassoSubLabel, zoomSubLabel;
    /**
     * Loaded once in onCreate and reused on every slide. slideUpButtons attaches a new listener
     * each time, replacing the one from the previous slide.
     */
    public Animation slideUpAnimation, slideDownAnimation;
    public InterstitialAd interstitialAd;
    public MagnifierView magnifierView;
    /**
     * Screen height minus 120 dp, the bound used when resizing a backdrop for tbg_img.
     */
    public int maxHeight;
    /**
     * "Show Ads..." dialog created in onCreate and shown by Done just before the delayed
     * ActionRunnable is posted.
     */
    public ProgressDialog progressDialog;

    /**
     * Full display width in pixels from onCreate. It is the width passed when resizing a backdrop.
     */
    public int screenWidth;
    /**
     * Stays null until it is set from outside onCreate. onClick and Done both test it before using
     * it.
     */
    public PhotoMaskView photoMaskView;
    /**
     * FrameRel receives the ImageTouchListener in zoom mode, and its scaleX is passed to the mask
     * view whenever another mode is selected. relUpButtons and relDownButtons are the two bars
     * that slideUpButtons swaps.
     */
    public RelativeLayout FrameRel, seekbarContainer, relUpButtons, relDownButtons, relDownLayout, insideCutLayout, outsideCutLayout, offsetSeekbarLayout;
    public LinearLayout thresholdSeekLayout, offsetSeekLayout, lassoCutLayout;
    public SeekBar offsetSeekBar, autoSeekBar, lassoSeekBar, radiusSeekBar, thresholdSeekBar;
    public ImageView upButton, undoButton, redoButton, backgroundButton, tbg_img, restoreIndicator;
    public TextView undoText, redoText;

    /**
     * Owned by this activity. onDestroy recycles it and sets it to null if it is still set.
     */
    public Bitmap currentBitmap = null;

    /** Set when a failed banner is asked for once more; a second failure leaves the container empty. */
    public boolean bannerRetried;

    /**
     * Adds a banner to the adView layout using the given unit id. The failure callback removes it
     * and, the first time, calls this method again with the "first_banner" config value.
     */
    public void loadBanner(String adUnitId) {
        // Looked up again on each call. On a retry the failed AdView has already been removed, so
        // the layout holds at most one banner from this method.
        RelativeLayout layout = findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The listener captures this particular adView, so a failure removes the banner that
        // failed and leaves any other view in the container alone.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) 
            {
                layout.removeView(adView);
                if (bannerRetried) {
                    return;
                }
                bannerRetried = true;
                // onCreate also loads the banner with the "first_banner" key, so the single retry
                // asks for the same unit again rather than a different one.
                loadBanner(AdConfig.getAdUnitId(EraserActivity.this, "first_banner"));
            }
        });
        // The view is added before loading starts, so the container holds an empty banner until
        // the ad arrives or the failure callback removes it.
        layout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    /**
     * Highlights the row whose id is layoutId and clears every other row, shows the seek-bar group
     * for that mode, and sets the action bar title. The restore indicator is shown only for the
     * restore row. Unless the mode is zoom, it also passes the frame's current zoom to the mask
     * view, so brushes match what is on screen. An id that matches no row leaves all five rows
     * cleared and the panels unchanged.
     */
    @SuppressLint("SetTextI18n")
    public void selectMode(int layoutId) {
        int index = 0;
        while (true) {
            if (index >= this.modeLayouts.length) {
                break;
            }
            // The main row and its second row are highlighted as a pair and always cleared as a
            // pair. An unselected main row loses its background entirely, while its second row is
            // set to transparent.
            if (this.modeLayouts[index].getId() == layoutId) {
                this.modeLayouts[index].setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                this.modeSubLayouts[index].setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                this.modeLayouts[index].setBackgroundResource(0);
                this.modeSubLayouts[index].setBackgroundColor(Color.TRANSPARENT);
            }
            index++;
        }
        if (layoutId == R.id.erase_btn_lay) {
            // The seek bar shows the mask view's offset moved up by 150, so an offset of -20 shows
            // as progress 130 and an offset of 0 as 150. The listener on the bar presumably undoes
            // the shift.
            this.offsetSeekBar.setProgress(this.photoMaskView.getOffset() + 150);
            this.offsetSeekLayout.setVisibility(View.VISIBLE);
            this.thresholdSeekLayout.setVisibility(View.GONE);
            this.lassoCutLayout.setVisibility(View.GONE);
            this.actionBar.setTitle("Manual");
        }
        // Auto has its own seek bar, but the threshold layout is shown and the value is still
        // taken from the shared offset.
        if (layoutId == R.id.auto_btn_lay) {
            this.autoSeekBar.setProgress(this.photoMaskView.getOffset() + 150);
            this.offsetSeekLayout.setVisibility(View.GONE);
            this.thresholdSeekLayout.setVisibility(View.VISIBLE);
            this.lassoCutLayout.setVisibility(View.GONE);
            this.actionBar.setTitle("Auto");
        }
        if (layoutId == R.id.lasso_btn_lay) {
            this.lassoSeekBar.setProgress(this.photoMaskView.getOffset() + 150);
            this.offsetSeekLayout.setVisibility(View.GONE);
            this.thresholdSeekLayout.setVisibility(View.GONE);
            this.lassoCutLayout.setVisibility(View.VISIBLE);
            this.actionBar.setTitle("Extract");
        }
        // Restore shares the manual offset bar and the offset layout with erase. The two modes
        // differ only in title, indicator and the mode number set in onClick.
        if (layoutId == R.id.restore_btn_lay) {
            this.offsetSeekBar.setProgress(this.photoMaskView.getOffset() + 150);
            this.offsetSeekLayout.setVisibility(View.VISIBLE);
            this.thresholdSeekLayout.setVisibility(View.GONE);
            this.lassoCutLayout.setVisibility(View.GONE);
            this.actionBar.setTitle("Restore");
        }
        // Zoom hides all three seek-bar groups and, because of the check below, does not push a
        // scale to the mask view.
        if (layoutId == R.id.zoom_btn_lay) {
            this.offsetSeekLayout.setVisibility(View.GONE);
            this.thresholdSeekLayout.setVisibility(View.GONE);
            this.lassoCutLayout.setVisibility(View.GONE);
            this.actionBar.setTitle("Zoom");
        }
        if (layoutId == R.id.restore_btn_lay) {
            this.restoreIndicator.setVisibility(View.VISIBLE);
        } else {
            this.restoreIndicator.setVisibility(View.GONE);
        }

        // Scale is copied only on leaving zoom for a drawing mode, so brush coordinates follow any
        // pinch zoom made on FrameRel while in zoom mode.
        if (layoutId != R.id.zoom_btn_lay) {
            this.photoMaskView.setScale(this.FrameRel.getScaleX());
        }
    }

    /**
     * Handles every clickable view registered in onCreate. Each mode case calls selectMode, sets
     * the brush icon's visibility, enables or disables touch on the mask view, sets its mode
     * number (0 zoom, 1 erase, 2 auto, 3 lasso, 4 restore) and repaints it, then restyles all five
     * icons and labels so only the chosen one looks selected. Every branch returns, so cases never
     * fall into each other.
     */
    @Override
    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    public void onClick(View v) {
        // Before the mask view exists, any click, including the background and undo buttons, only
        // shows a toast.
        if (this.photoMaskView != null) {
            switch (v.getId()) {
                case R.id.auto_btn:
                case R.id.auto_btn_lay1:
                case R.id.auto_btn_rel:
                    selectMode(R.id.auto_btn_lay);
                    brushIcon.setVisibility(View.GONE);
                    this.photoMaskView.setTouchEnabled(true);
                    this.photoMaskView.setMODE(2);
                    this.photoMaskView.invalidate();
                    // A click from the second row of auto leaves the bar as it is. Any other auto
                    // source asks for the upper bar to slide away, which does nothing if it is
                    // already hidden.
                    if (v.getId() != R.id.auto_btn_lay1) {
                        slideUpButtons(false);
                    }
                    autoButton.setBackgroundResource(R.drawable.ic_auto_selected);
                    eraseButton.setBackgroundResource(R.drawable.ic_erase);
                    restoreButton.setBackgroundResource(R.drawable.ic_restore);
                    lassoButton.setBackgroundResource(R.drawable.ic_lasso);
                    zoomButton.setBackgroundResource(R.drawable.ic_zoom);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseLabel);
                    TextColorHelper.setTextColor(this, R.color.white, this.autoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.lassoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.restoreLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.zoomLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseSubLabel);
                    this.autoSubLabel.setTextColor(getResources().getColor(R.color.white));
                    this.lassoSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.restoreSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.zoomSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;
                case R.id.btn_bg:
                    // Cycle through the five transparency backgrounds
                    int index = backgroundIndex;
                    // Each tap shows the backdrop for the current index, sets the button to
                    // preview the next one and advances the index. Starting from the reset value
                    // 2, a tap shows tbg2, puts tbg3 on the button and stores 3. From 5 the tap
                    // shows tbg and wraps the index to 1.
                    if (index == 1) {
                        backgroundIndex = 2;
                        // The old bitmap is cleared from the view before the next one is decoded
                        // and set.
                        this.tbg_img.setImageBitmap(null);
                        this.tbg_img.setImageBitmap(BitmapUtils.loadResizedBitmap(this, R.drawable.tbg1, this.screenWidth, this.maxHeight));
                        this.backgroundButton.setImageResource(R.drawable.tbg2);
                        backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg1);
                        return;
                    } else if (index == 2) {
                        backgroundIndex = 3;
                        this.tbg_img.setImageBitmap(null);
                        this.tbg_img.setImageBitmap(BitmapUtils.loadResizedBitmap(this, R.drawable.tbg2, this.screenWidth, this.maxHeight));
                        this.backgroundButton.setImageResource(R.drawable.tbg3);
                        backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg2);
                        return;
                    } else if (index == 3) {
                        backgroundIndex = 4;
                        this.tbg_img.setImageBitmap(null);
                        this.tbg_img.setImageBitmap(BitmapUtils.loadResizedBitmap(this, R.drawable.tbg3, this.screenWidth, this.maxHeight));
                        this.backgroundButton.setImageResource(R.drawable.tbg4);
                        backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg3);
                        return;
                    } else if (index == 4) {
                        backgroundIndex = 5;
                        this.tbg_img.setImageBitmap(null);
                        this.tbg_img.setImageBitmap(BitmapUtils.loadResizedBitmap(this, R.drawable.tbg4, this.screenWidth, this.maxHeight));
                        this.backgroundButton.setImageResource(R.drawable.tbg);
                        backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg4);
                        return;
                    } else if (index != 5) {
                        return;
                    } else {
                        backgroundIndex = 1;
                        this.tbg_img.setImageBitmap(null);
                        this.tbg_img.setImageBitmap(BitmapUtils.loadResizedBitmap(this, R.drawable.tbg, this.screenWidth, this.maxHeight));
                        this.backgroundButton.setImageResource(R.drawable.tbg1);
                        backgroundBitmap = BitmapUtils.loadBitmap(this, R.drawable.tbg);
                        return;
                    }
                // Toggles squareBrush. The icon shows the shape that the next tap will switch to,
                // ic_circle while the square brush is on. forceRedraw is set along with the flag
                // so the mask view redraws the brush on the next invalidate.
                case R.id.btn_brush:
                    PhotoMaskView maskView = this.photoMaskView;
                    if (maskView != null) {
                        if (!maskView.squareBrush) {
                            maskView.squareBrush = true;
                            maskView.forceRedraw = true;
                            this.brushIcon.setImageResource(R.drawable.ic_circle);
                            this.photoMaskView.invalidate();
                            return;
                        }
                        maskView.squareBrush = false;
                        maskView.forceRedraw = true;
                        maskView.invalidate();
                        this.brushIcon.setImageResource(R.drawable.ic_square);
                        return;
                    }
                    return;
                case R.id.btn_redo:
                    // The indeterminate dialog cannot be cancelled, so the user cannot touch the
                    // editor while the redo thread runs. The dialog is handed to the runnable
                    // along with this activity.
                    ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                    redoDialog.setCancelable(false);
                    new Thread(new RedoRunnable(this, redoDialog)).start();
                    return;
                case R.id.btn_undo:
                    ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                    undoDialog.setCancelable(false);
                    // Undo runs the same way as redo: a modal dialog, and a new thread that
                    // receives the dialog and this activity.
                    new Thread(new SaveImageTask(this, undoDialog)).start();
                    return;
                case R.id.btn_up:
                    // The up button brings back the upper mode bar, while tapping rel_down below
                    // hides it again.
                    slideUpButtons(true);
                    return;
                case R.id.erase_btn:
                case R.id.erase_btn_lay1:
                case R.id.erase_btn_rel:
                    selectMode(R.id.erase_btn_lay);
                    this.brushIcon.setVisibility(View.VISIBLE);
                    this.photoMaskView.setTouchEnabled(true);
                    this.photoMaskView.setMODE(1);
                    this.photoMaskView.invalidate();
                    if (v.getId() != R.id.erase_btn_lay1) {
                        slideUpButtons(false);
                    }
                    this.autoButton.setBackgroundResource(R.drawable.ic_auto);
                    this.eraseButton.setBackgroundResource(R.drawable.ic_erase_selected);
                    this.restoreButton.setBackgroundResource(R.drawable.ic_restore);
                    this.lassoButton.setBackgroundResource(R.drawable.ic_lasso);
                    this.zoomButton.setBackgroundResource(R.drawable.ic_zoom);
                    TextColorHelper.setTextColor(this, R.color.white, this.eraseLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.lassoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.restoreLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.zoomLabel);
                    TextColorHelper.setTextColor(this, R.color.white, this.eraseSubLabel);
                    this.autoSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.lassoSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.restoreSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.zoomSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;
                // Completes the lasso with true, and the outside case below uses false. The cut
                // buttons stop animating and the offset seek bar layout is shown.
                case R.id.inside_cut_lay:
                    this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    this.photoMaskView.finishLasso(true);
                    this.insideCutLayout.clearAnimation();
                    this.outsideCutLayout.clearAnimation();
                    return;
                case R.id.lasso_btn:
                case R.id.lasso_btn_lay1:
                case R.id.lasso_btn_rel:
                    this.brushIcon.setVisibility(View.GONE);
                    // The offset seek bar layout is shown before selectMode, which then shows the
                    // lasso cut group in place of the other seek groups.
                    this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    selectMode(R.id.lasso_btn_lay);
                    this.photoMaskView.setTouchEnabled(true);
                    this.photoMaskView.setMODE(3);
                    this.photoMaskView.invalidate();
                    if (v.getId() != R.id.lasso_btn_lay1) {
                        slideUpButtons(false);
                    }
                    this.autoButton.setBackgroundResource(R.drawable.ic_auto);
                    this.eraseButton.setBackgroundResource(R.drawable.ic_erase);
                    this.restoreButton.setBackgroundResource(R.drawable.ic_restore);
                    this.lassoButton.setBackgroundResource(R.drawable.ic_lasso_selected);
                    this.zoomButton.setBackgroundResource(R.drawable.ic_zoom);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoLabel);
                    TextColorHelper.setTextColor(this, R.color.white, this.lassoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.restoreLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.zoomLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseSubLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoSubLabel);
                    this.lassoSubLabel.setTextColor(getResources().getColor(R.color.white));
                    this.restoreSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.zoomSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;
                case R.id.outside_cut_lay:
                    this.offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    this.photoMaskView.finishLasso(false);
                    this.insideCutLayout.clearAnimation();
                    this.outsideCutLayout.clearAnimation();
                    return;
                case R.id.rel_down:
                    slideUpButtons(false);
                    return;
                case R.id.restore_btn:
                case R.id.restore_btn_lay1:
                case R.id.restore_btn_rel:
                    this.brushIcon.setVisibility(View.VISIBLE);
                    selectMode(R.id.restore_btn_lay);
                    this.photoMaskView.setTouchEnabled(true);
                    this.photoMaskView.setMODE(4);
                    this.photoMaskView.invalidate();
                    if (v.getId() != R.id.restore_btn_lay1) {
                        slideUpButtons(false);
                    }
                    this.autoButton.setBackgroundResource(R.drawable.ic_auto);
                    this.eraseButton.setBackgroundResource(R.drawable.ic_erase);
                    this.restoreButton.setBackgroundResource(R.drawable.ic_restore_selected);
                    this.lassoButton.setBackgroundResource(R.drawable.ic_lasso);
                    this.zoomButton.setBackgroundResource(R.drawable.ic_zoom);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.lassoLabel);
                    TextColorHelper.setTextColor(this, R.color.white, this.restoreLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.zoomLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseSubLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoSubLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.lassoSubLabel);
                    this.restoreSubLabel.setTextColor(getResources().getColor(R.color.white));
                    this.zoomSubLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;
                case R.id.zoom_btn:
                case R.id.zoom_btn_lay1:
                case R.id.zoom_btn_rel:
                    // Zoom turns off drawing on the mask view and hands touches to a new
                    // ImageTouchListener on FrameRel with scaling on. Each zoom click replaces the
                    // previous listener with a new one.
                    this.photoMaskView.setTouchEnabled(false);
                    this.brushIcon.setVisibility(View.GONE);
                    ImageTouchListener touchListener = new ImageTouchListener();
                    touchListener.scaleEnabled = true;
                    this.FrameRel.setOnTouchListener(touchListener);
                    selectMode(R.id.zoom_btn_lay);
                    this.photoMaskView.setMODE(0);
                    this.photoMaskView.invalidate();
                    if (v.getId() != R.id.zoom_btn_lay1) {
                        slideUpButtons(false);
                    }
                    this.autoButton.setBackgroundResource(R.drawable.ic_auto);
                    this.eraseButton.setBackgroundResource(R.drawable.ic_erase);
                    this.restoreButton.setBackgroundResource(R.drawable.ic_restore);
                    this.lassoButton.setBackgroundResource(R.drawable.ic_lasso);
                    this.zoomButton.setBackgroundResource(R.drawable.ic_zoom_selected);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.lassoLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.restoreLabel);
                    TextColorHelper.setTextColor(this, R.color.white, this.zoomLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.eraseSubLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.autoSubLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.lassoSubLabel);
                    TextColorHelper.setTextColor(this, R.color.colorPrimary, this.restoreSubLabel);
                    this.zoomSubLabel.setTextColor(getResources().getColor(R.color.white));
                    return;
                default:
                    return;
            }
        } else {
            // Shown for any click while photoMaskView is null, whatever view was tapped.
            Toast.makeText(this, "Please import image!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the screen in a fixed order. The content view must be set before any findViewById,
     * and every view must be bound before listeners are attached and before the delayed
     * ImportRunnable runs. Undo and redo start disabled. The three offset bars share one
     * EraserOffsetListener, while the radius and threshold bars each get their own listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         ColorDrawable colorDrawable;
        setContentView(R.layout.activity_eraser);
        this.actionBar = getSupportActionBar();
        colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        this.actionBar.setBackgroundDrawable(colorDrawable);
        this.actionBar.setTitle("Erase Background");
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        // The banner is requested first, then the interstitial. EraserAdCallback receives this
        // activity and handles the load result.
        loadBanner(AdConfig.getAdUnitId(this, "first_banner"));
        String interstitialId = AdConfig.getAdUnitId(this, "third_interstitial");
        AdRequest.Builder builder = new AdRequest.Builder();
        InterstitialAd.load(this, interstitialId, builder.build(), new EraserAdCallback(this));
        // Created once here so Done can show it later without building a new dialog.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Show Ads...");
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.offsetSeekbarLayout = (RelativeLayout) findViewById(R.id.offset_seekbar_lay);
        this.seekbarContainer = (RelativeLayout) findViewById(R.id.rel_seek_container);
        this.FrameRel = (RelativeLayout) findViewById(R.id.main_rel);
        this.thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        this.offsetSeekLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
        this.lassoCutLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);
        this.insideCutLayout = findViewById(R.id.inside_cut_lay);
        this.outsideCutLayout = findViewById(R.id.outside_cut_lay);
        this.undoButton = (ImageView) findViewById(R.id.btn_undo);
        this.redoButton = (ImageView) findViewById(R.id.btn_redo);
        this.upButton = (ImageView) findViewById(R.id.btn_up);
        this.relUpButtons = (RelativeLayout) findViewById(R.id.rel_up_btns);
        this.relDownButtons = (RelativeLayout) findViewById(R.id.rel_down_btns);
        this.relDownLayout = (RelativeLayout) findViewById(R.id.rel_down);
        this.autoButton = findViewById(R.id.auto_btn);
        this.eraseButton = (ImageView) findViewById(R.id.erase_btn);
        this.restoreButton = (ImageView) findViewById(R.id.restore_btn);
        this.lassoButton = (ImageView) findViewById(R.id.lasso_btn);
        this.zoomButton = (ImageView) findViewById(R.id.zoom_btn);
        this.backgroundButton = (ImageView) findViewById(R.id.btn_bg);
        this.brushIcon = (ImageView) findViewById(R.id.btn_brush);
        this.tbg_img = (ImageView) findViewById(R.id.tbg_img);
        this.undoText = (TextView) findViewById(R.id.txt_undo);
        this.redoText = (TextView) findViewById(R.id.txt_redo);
        this.autoLabel = (TextView) findViewById(R.id.txt_auto);
        this.autoSubLabel = (TextView) findViewById(R.id.txt_auto1);
        this.lassoLabel = (TextView) findViewById(R.id.txt_lasso);
        this.lassoSubLabel = (TextView) findViewById(R.id.txt_lasso1);
        this.eraseLabel = (TextView) findViewById(R.id.txt_erase);
        this.eraseSubLabel = (TextView) findViewById(R.id.txt_erase1);
        this.restoreLabel = (TextView) findViewById(R.id.txt_restore);
        this.restoreSubLabel = (TextView) findViewById(R.id.txt_restore1);
        this.zoomLabel = (TextView) findViewById(R.id.txt_zoom);
        this.zoomSubLabel = (TextView) findViewById(R.id.txt_zoom1);
        this.upButton.setOnClickListener(this);
        this.relDownLayout.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        // Undo and redo stay disabled until something outside onCreate enables them.
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.backgroundButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.autoButton.setOnClickListener(this);
        this.lassoButton.setOnClickListener(this);
        this.restoreButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        this.insideCutLayout.setOnClickListener(this);
        this.outsideCutLayout.setOnClickListener(this);
        // The indexes here must match modeSubLayouts, since selectMode styles modeLayouts[i] and
        // modeSubLayouts[i] as a pair.
        this.modeLayouts[0] = findViewById(R.id.auto_btn_lay);
        this.modeLayouts[1] = findViewById(R.id.erase_btn_lay);
        this.modeLayouts[2] = findViewById(R.id.restore_btn_lay);
        this.modeLayouts[3] = findViewById(R.id.lasso_btn_lay);
        this.modeLayouts[4] = findViewById(R.id.zoom_btn_lay);
        this.modeSubLayouts[0] = findViewById(R.id.auto_btn_lay1);
        this.modeSubLayouts[1] = findViewById(R.id.erase_btn_lay1);
        this.modeSubLayouts[2] = findViewById(R.id.restore_btn_lay1);
        this.modeSubLayouts[3] = findViewById(R.id.lasso_btn_lay1);
        this.modeSubLayouts[4] = findViewById(R.id.zoom_btn_lay1);
        this.offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
        this.autoSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);
        this.lassoSeekBar = (SeekBar) findViewById(R.id.offset_seekbar2);
        EraserOffsetListener offsetListener = new EraserOffsetListener(this);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.autoSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.lassoSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        this.radiusSeekBar.setOnSeekBarChangeListener(new EraserRadiusListener(this));
        this.thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        this.thresholdSeekBar.setOnSeekBarChangeListener(new EraserThresholdListener(this));
        // Reads the default display's metrics in pixels, which set the bounds for resized
        // backdrops.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // Reserves 120 dp for the bars. On a display 1920 px high with density 3, maxHeight is
        // 1920 - 360 = 1560.
        this.maxHeight = screenHeight - BitmapUtils.dpToPx(this, 120);
        // backgroundIndex is static and keeps the value from the last instance, so it is reset
        // here. The first background tap after opening then always shows tbg2.
        backgroundIndex = 2;
        // Posted on FrameRel with a one-second delay, so it runs after the first layout pass. The
        // runnable gets this activity and 0.
        this.FrameRel.postDelayed(new ImportRunnable(this, 0), 1000);
    }

    /**
     * Swaps the two bars: true slides the upper bar in and hides the lower bar at the end; false
     * slides it out, shows the lower bar as soon as that slide starts, and sets the upper bar to
     * GONE at the end. Each direction returns early if the upper bar is already in the requested
     * state, so repeated calls do not restart the slide.
     */
    public final void slideUpButtons(boolean show) {
        Animation animation;
        Animation.AnimationListener animationListener;
        if (show) {
            // Showing an already visible upper bar does nothing and does not restart the animation.
            if (this.relUpButtons.getVisibility() == View.VISIBLE) {
                return;
            }
            // The view is made visible before it slides, otherwise the slide-up would run on a
            // view that is not drawn.
            this.relUpButtons.setVisibility(View.VISIBLE);
            this.relUpButtons.startAnimation(this.slideUpAnimation);
            animation = this.slideUpAnimation;
            animationListener = new Animation.AnimationListener() 
            {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE, so the lower bar keeps its space in the layout
                    // while the upper bar covers it.
                    EraserActivity.this.relDownButtons.setVisibility(View.INVISIBLE);
                }
            };
        }
        else {
            // Hiding a bar that is not visible returns at once, so mode clicks can ask to hide it
            // every time at no cost.
            if (this.relUpButtons.getVisibility() != View.VISIBLE) {
                return;
            }
            this.relUpButtons.startAnimation(this.slideDownAnimation);
            animation = this.slideDownAnimation;
            animationListener = new Animation.AnimationListener() 
            {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // The lower bar appears when the slide-down starts, so it is already there as
                    // the upper bar moves away.
                    EraserActivity.this.relDownButtons.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE only when the slide ends; the next show call tests for VISIBLE to
                    // decide whether to animate.
                    EraserActivity.this.relUpButtons.setVisibility(View.GONE);
                }
            };
        }
        // The listener is attached just after startAnimation. startAnimation only schedules the
        // animation for the next frame, so its start and end callbacks still reach this listener.
        animation.setAnimationListener(animationListener);
    }

    @Override
    public void onActivityResult(int requestCode,  int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 224 is passed on to this activity's
        // caller before it finishes.
        if (resultCode == RESULT_OK && requestCode == 224) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Back does not call super, so the activity is not closed here. A cancelable discard dialog
     * with a transparent window is shown, and its two image buttons get DialogCancelListener and
     * ActivityClickListener.
     */
    @Override
    public void onBackPressed() 
    {
        Dialog dialog = new Dialog(this);
        // The window background is made transparent so only the dialog_discard layout is visible
        // and not the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_discard);
        ((ImageView) dialog.findViewById(R.id.img_no)).setOnClickListener(new DialogCancelListener(dialog, 2));
        ((ImageView) dialog.findViewById(R.id.img_yes)).setOnClickListener(new ActivityClickListener(this));
        dialog.show();
    }

    /**
     * Inflates the menu that holds the m_done item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    /**
     * Releases the activity's working bitmap and closes the mask view's progress dialog before
     * calling super.
     */
    @Override
    public void onDestroy() {
        // recycle frees the pixel memory at once, and setting the field to null stops a second
        // recycle on the same bitmap.
        Bitmap bitmap = this.currentBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.currentBitmap = null;
        }
        // The mask view's progress dialog is dismissed whenever the activity is destroyed. A dialog
        // still showing when its activity is destroyed would leak its window.
        if (this.photoMaskView != null) {
            ProgressDialog maskDialog = this.photoMaskView.progressDialog;
            if (maskDialog != null && maskDialog.isShowing()) {
                this.photoMaskView.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Handles the up arrow and the Done item, and passes any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up arrow is routed to the same discard dialog as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Done does nothing until the delayed import has set up the mask view.
        if (menuItem.getItemId() == R.id.m_done && this.photoMaskView != null) {
            // When the mask view gives back null, the activity finishes without setting a result.
            // Otherwise the bitmap is rebuilt at the original size before the delayed
            // ActionRunnable runs.
            Bitmap finalBitmap = this.photoMaskView.getFinalBitmap();
            resultBitmap = finalBitmap;
            if (finalBitmap == null) {
                finish();
            } else {
                // Resize with a margin on every side, crop the margin away, then scale back to the original size
                int margin = BitmapUtils.dpToPx(this, 42);
                // With density 2, margin is 84 px; for a 600 x 800 original the bitmap is scaled
                // to 768 x 968, cropped at (84, 84) to 600 x 800, then scaled to 600 x 800.
                Bitmap resized = BitmapUtils.scaleBitmap(resultBitmap, originalWidth + margin + margin, originalHeight + margin + margin);
                resultBitmap = resized;
                // The crop width and height come from the bitmap actually returned by
                // scaleBitmap, not from the requested size. If that bitmap is not wider and
                // taller than two margins, createBitmap throws IllegalArgumentException. The final
                // createScaledBitmap always forces the output to originalWidth x originalHeight.
                Bitmap scaled = Bitmap.createScaledBitmap(
                        resultBitmap = Bitmap.createBitmap(
                                resized, 
                                margin, 
                                margin, 
                                resized.getWidth() - (margin + margin), 
                                resized.getHeight() - (margin + margin)), 
                                originalWidth, 
                                originalHeight, 
                                true);
                resultBitmap = scaled;
                // The scaled result and originalBitmap are combined by applyOverlay. Its return
                // value replaces resultBitmap and is the only value left for whatever reads it
                // next.
                resultBitmap = BitmapUtils.applyOverlay(originalBitmap, scaled);
                // The dialog stays up during the 1.5 second delay before ActionRunnable runs with
                // this activity and 0.
                this.progressDialog.show();
                new Handler().postDelayed(new ActionRunnable(this, 0), 1500);
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only calls the superclass and adds no behaviour of its own.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}

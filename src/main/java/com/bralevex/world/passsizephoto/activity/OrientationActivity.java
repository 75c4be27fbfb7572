/*
 * Prepares the picked photo for flipping and rotating and opens a full-screen catalog of photo
 * sizes on top of it. onCreate reads the screen size, derives pixel limits from it and decodes the
 * image from MainActivity.pickedImageUri into a screen-wide square. It then fills the size
 * dialog's grouped list and hooks listeners onto the dialog, its list and the four orientation
 * cards. The validate methods check typed sizes against those limits and show an error on the
 * input fields. The done menu item moves on to AlignActivity. Several fields are static, so other
 * classes can reach the current bitmap, catalog and selection.
 */
package com.bralevex.world.passsizephoto.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bralevex.world.passsizephoto.R;

import app.util.BitmapUtils;

import app.edit.PaperSize;
import app.photosize.PhotoSizeCatalog;
import app.picker.GroupedListAdapter;
import app.ui.BitmapClearOnDismiss;
import app.ui.CustomRatioDialogListener;
import app.ui.OrientationFlipListener;
import app.ui.OrientationRotateListener;
import app.ui.SizePresetClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OrientationActivity extends AppCompatActivity {

    /**
     * validateHeight and validateWidth show their errors on these fields, so each must be set
     * before the matching check can fail.
     */
    public EditText heightInput;
    public EditText widthInput;

    /**
     * Static, and reset to false at the start of every onCreate.
     */
    public static boolean isReady;
    public SharedPreferences prefs;

    /**
     * Static holder for the decoded and possibly rescaled photo that the image view shows.
     */
    public static Bitmap bitmap;
    public CardView rightRotateCard;
    public CardView leftRotateCard;
    public CardView verticalFlipCard;
    public CardView horizontalFlipCard;
    public ImageView imageView;
    public FrameLayout adContainer;
    public String label = "";
    public int unit = android.view.Gravity.NO_GRAVITY;
    public String sizeUnit = "";
    public int screenWidth, screenHeight;
    public int maxHeight, maxWidth, minWidth, minHeight, maxHeightInch, maxWidthInch;
    /**
     * Both are set to the screen width in onCreate, so the target area is a square.
     */
    public int targetWidth ,targetHeight ;
    /**
     * Static, and reassigned on each onCreate from the catalog.
     */
    public static LinkedHashMap<String, List<app.edit.PaperSize>> groupedSizes;
    public static List<String> groupNames;
   @SuppressLint("StaticFieldLeak")
   public static ExpandableListView expandableList;
    /**
     * Static, so the chosen preset outlives this instance.
     */
    public static PaperSize selectedSize;
    /** The size catalog shown on create, dismissed with the activity. */
    public Dialog sizeDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing would leak its window, and the static list would keep this
        // activity.
        this.sizeDialog.dismiss();
        expandableList = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orientation);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        getSupportActionBar().setTitle("Flip & Rotate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // isReady is static, so this clears any value left by an earlier instance.
        isReady = false;
        prefs =getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);


        rightRotateCard = findViewById(R.id.rightrotate);
        leftRotateCard = findViewById(R.id.leftrotate);
        verticalFlipCard = findViewById(R.id.verticalflip);
        horizontalFlipCard = findViewById(R.id.horiflip);


        imageView = findViewById(R.id.image);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        // Worked example for a 1080x2340 screen: maxWidth 90, maxHeight 195, minWidth 9, minHeight
        // 19 (19.5 truncated), maxWidthInch 3 (3.54 truncated), maxHeightInch 7 (7.68 truncated).
        maxWidth = screenWidth / 12;
        maxHeight = screenHeight / 12;
        minWidth = screenWidth / 120;
        minHeight = screenHeight / 120;
        maxWidthInch = (int) (screenWidth / 304.79999999999995);
        maxHeightInch = (int) (screenHeight / 304.79999999999995);
        // Height also takes screenWidth, which makes the target a screen-wide square.
        targetWidth=screenWidth;
        targetHeight=screenWidth;
        try {

            try {
                // The image is decoded from the URI that MainActivity left in its static field,
                // with the screen width as the requested size. Any exception leaves bitmap null.
                bitmap = BitmapUtils.decodeScaledBitmap(BitmapUtils.getPathFromUri(MainActivity.pickedImageUri, OrientationActivity.this), screenWidth);
            } catch (Exception e) {
                bitmap = null;
                e.printStackTrace();
            }
            Log.i("texting", bitmap.getWidth() + " " + targetWidth +" Resizing Image  " + bitmap.getHeight() + " " + targetHeight);
            // The image is rescaled when either side is larger than the target, or when both sides
            // are smaller. With a 1080x1080 target, 2000x1500 and 500x400 are rescaled, while
            // 1080x720 is kept because its width already matches.
            if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight  || bitmap.getWidth() < targetWidth && bitmap.getHeight() < targetHeight){
                bitmap = BitmapUtils.scaleBitmap(bitmap, targetWidth, targetHeight);
            }

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.error_while_saving),
                    Toast.LENGTH_LONG).show();
            finish();
        }
        // The dialog is kept in a field as well, so that onDestroy can dismiss it.
        final Dialog dialog = sizeDialog = new Dialog(OrientationActivity.this, R.style.ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen);
        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_country_ratio);
        expandableList = dialog.findViewById(R.id.expandableListView);
        groupedSizes = PhotoSizeCatalog.getSizeGroups(this);
        // The LinkedHashMap keeps insertion order, so list group positions follow the catalog's
        // order.
        groupNames = new ArrayList<>(groupedSizes.keySet());

        GroupedListAdapter adapter = new GroupedListAdapter(this, groupNames, groupedSizes);
        expandableList.setAdapter(adapter);
        // Sets the initial state of the list: groups 1 and 3 open, groups 0 and 2 closed.
        expandableList.collapseGroup(0);
        expandableList.expandGroup(1);
        expandableList.collapseGroup(2);
        expandableList.expandGroup(3);


        View doneButton = dialog.findViewById(R.id.rel_done);
        // The done button's listener gets the dialog, so it can act on it.
        doneButton.setOnClickListener(new CustomRatioDialogListener(this, dialog));

        dialog.show();
        // Child clicks choose a preset. The listener gets both this activity and the dialog.
        expandableList.setOnChildClickListener(new SizePresetClickListener(this, dialog));
        // This is a shared static listener instance, not one created per dialog.
        dialog.setOnDismissListener(BitmapClearOnDismiss.instance);
        // Each card gets one of the two listener classes with an index. The rotate class takes 0
        // for the right card and 1 for the vertical-flip card. The flip class takes 0 for the left
        // card and 1 for the horizontal-flip card.
        rightRotateCard.setOnClickListener(new OrientationRotateListener(this, 0));
        leftRotateCard.setOnClickListener(new OrientationFlipListener(this, 0));
        verticalFlipCard.setOnClickListener(new OrientationRotateListener(this, 1));
        horizontalFlipCard.setOnClickListener(new OrientationFlipListener(this, 1));
    }

    /**
     * limitType picks the limit: 0 screen height, 1 maxHeight, 2 minHeight, 3 maxHeightInch. The cast
     * truncates, so 90.9 passes a limit of 90. Any other limitType returns false without setting an error.
     * heightInput must be assigned before a check can fail, since the error is shown on it.
     */
    public boolean validateHeight(float height, int limitType) {
        if (limitType == 0) {

            if (((int) height) <= screenHeight) {
                return true;
            } else {
                heightInput.setError(getResources().getString(R.string.size_warn) + " " + screenHeight);
            }
        }
        if (limitType == 1) {

            if (((int) height) <= maxHeight) {
                return true;
            } else {
                heightInput.setError(getResources().getString(R.string.size_warn) + " " + maxHeight);
            }
        }
        if (limitType == 2) {

            if (((int) height) <= minHeight) {
                return true;
            } else {
                heightInput.setError(getResources().getString(R.string.size_warn) + " " + minHeight);
            }
        }
        if (limitType == 3) {

            if (((int) height) <= maxHeightInch) {
                return true;
            } else {
                heightInput.setError(getResources().getString(R.string.size_warn) + " " + maxHeightInch);
            }
        }
        return false;
    }

    /**
     * Mirrors validateHeight on the width limits (0 screenWidth, 1 maxWidth, 2 minWidth, 3
     * maxWidthInch). The float is truncated before comparing, so 90.9 passes a limit of 90. Any
     * other limitType returns false with no error shown.
     */
    public boolean validateWidth(float width, int limitType) {
        if (limitType == 0) {

            if (((int) width) <= screenWidth) {
                return true;
            } else {
                widthInput.setError(getResources().getString(R.string.size_warn) + " " + screenWidth);
            }
        }
        if (limitType == 1) {

            if (((int) width) <= maxWidth) {
                return true;
            } else {
                widthInput.setError(getResources().getString(R.string.size_warn) + " " + maxWidth);
            }
        }
        if (limitType == 2) {

            if (((int) width) <= minWidth) {
                return true;
            } else {
                widthInput.setError(getResources().getString(R.string.size_warn) + " " + minWidth);
            }
        }
        if (limitType == 3) {

            if (((int) width) <= maxWidthInch) {
                return true;
            } else {
                widthInput.setError(getResources().getString(R.string.size_warn) + " " + maxWidthInch);
            }
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.m_done) {
                // AlignActivity starts with no extras, and this activity stays on the back stack
                // because finish is not called.
                Intent intent = new Intent(OrientationActivity.this, AlignActivity.class);
                startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

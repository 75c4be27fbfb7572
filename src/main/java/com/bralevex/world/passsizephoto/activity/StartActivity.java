/*
 * Wires up the buttons of the pre-home screen and starts a review-info request as soon as the
 * screen is created. The ReviewManager and its pending Task are kept in fields so they outlive
 * onCreate. Back never closes the screen directly. Instead it shows a cancelable rate dialog, and
 * the listeners on its Yes and No buttons carry the next step.
 */
package com.bralevex.world.passsizephoto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bralevex.world.passsizephoto.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.ui.DialogDismissClickListener;
import app.ui.DismissClickListener;
import app.ui.StartActivityClickListener;

/**
 * Start screen before the home screen: Start opens MainActivity, Rate opens the store page and
 * Settings the data settings. Back asks for a review; the review info is requested in onCreate.
 */
public class StartActivity extends AppCompatActivity {
    public static int DEFAULT_CODE = 0;

    public ReviewManager reviewManager;
    public Task<ReviewInfo> reviewTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        reviewManager = ReviewManagerFactory.create(this);
        // Requested in onCreate rather than on Back because the request completes asynchronously,
        // so the Task may already be done when it is needed.
        reviewTask = reviewManager.requestReviewFlow();

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new StartActivityClickListener(this, 0));
        findViewById(R.id.btn_settings).setOnClickListener(new StartActivityClickListener(this, 1));
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, Back only opens this dialog; the screen stays open until some
        // listener finishes it.
        final Dialog dialog = new Dialog(this);
        // A transparent window background lets the dialog_rate layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so Back or a tap outside can dismiss the dialog without picking either
        // button.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rate);
        // Yes is given the activity as well as the dialog, so its listener can act on this screen,
        // unlike No, which only gets the dialog.
        dialog.findViewById(R.id.btn_rate_yes).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.findViewById(R.id.btn_rate_no).setOnClickListener(new DismissClickListener(dialog, 4));
        dialog.show();
    }
}

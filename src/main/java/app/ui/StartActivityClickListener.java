/*
 * Handles two start-screen buttons, chosen by kind. Kind 0 opens this app's store page by package
 * name, first as a web link and, if no activity handles that, through the market scheme. Any other
 * kind opens the system data roaming settings.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.StartActivity;

public final class StartActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final StartActivity activity;
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StartActivity activity = this.activity;
                try {
                    // The id comes from getPackageName, so the link always points at the installed
                    // app's own package.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                }
                return;

            default:
                // Any kind other than 0 lands here.
                this.activity.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
                return;
        }
    }

    public StartActivityClickListener(StartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

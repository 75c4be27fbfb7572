/*
 * Click handler with two uses picked by the constructor. On PrintActivity it toggles isPortrait
 * and tiles again; on SplashActivity it restarts the screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.PrintActivity;
import com.bralevex.world.passsizephoto.activity.SplashActivity;

public final class ToggleClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ToggleClickListener(PrintActivity printActivity) {
        type = 0;
        target = printActivity;
    }

    public ToggleClickListener(SplashActivity splashActivity) {
        type = 1;
        target = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                PrintActivity activity = (PrintActivity) target;
                // Flips isPortrait, then runs tileImage again so the tiling uses the new
                // value.
                activity.isPortrait = !activity.isPortrait;
                activity.tileImage();
                break;
            default:
                SplashActivity splashActivity = (SplashActivity) target;
                // The current intent is read before finish, so the relaunched splash gets the same
                // action and extras.
                Intent intent = splashActivity.getIntent();
                splashActivity.finish();
                splashActivity.startActivity(intent);
                break;
        }
    }
}

/*
 * Click handler shared by two screens, with the constructor fixing the type: for EraserActivity it
 * closes the screen, and for MainActivity it opens a chooser to pick an image.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.EraserActivity;
import com.bralevex.world.passsizephoto.activity.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * 0 for EraserActivity and 1 for MainActivity. onClick casts target back by this value, and
     * the constructors always set the two together.
     */
    public final int type;
    public final Object target;

    public ActivityClickListener(EraserActivity eraserActivity) {
        type = 0;
        target = eraserActivity;
    }

    public ActivityClickListener(MainActivity mainActivity) {
        type = 1;
        target = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Activity activity = (EraserActivity) target;
                activity.finish();
                break;
            }
            default: {
                // Lets the user pick a picture from the gallery.
                MainActivity mainActivity = (MainActivity) target;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                mainActivity.startActivityForResult(Intent.createChooser(intent,
                        mainActivity.getResources().getString(R.string.select_picture)), 764);
                break;
            }
        }
    }
}

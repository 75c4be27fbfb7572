package app.ui;

import com.bralevex.world.passsizephoto.activity.ShareActivity;

import w2.b_2;
import w2.l_2;

/**
 * ShareAdListener — ad listener for ShareActivity whose load-failure
 * callback does nothing.
 */
public class ShareAdListener extends b_2 {

    public ShareAdListener(ShareActivity activity) {
    }

    @Override
    public void c(l_2 loadAdError) {
        // No-op.
    }
}

/*
 * Abstract callback with two steps: onLoaded receives a FullScreenContentCallback and onShown
 * receives the activity. Holder is a ResultHolder typed to it.
 */
package app.callback2;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

import ads.FullScreenContentCallback;
import ads.ResultHolder;

public abstract class ActivityCallback {

    public abstract static class Holder extends ResultHolder<ActivityCallback> {

    }
    public abstract void onLoaded(FullScreenContentCallback callback);
    public abstract void onShown(@androidx.annotation.RecentlyNonNull Activity activity);
}

package app.nativead;

import android.content.IntentSender;

import com.bralevex.world.passsizephoto.activity.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts an immediate update for a MainActivity host when one is available or already running.
 */
public final class UpdateFlowListener implements OnSuccessListener<AppUpdateInfo> {

  public final Object target;

  public UpdateFlowListener(MainActivity activity) {
    this.target = activity;
  }

  @Override
  public void onSuccess(AppUpdateInfo info) {
    MainActivity activity = (MainActivity) target;

    // Starts an immediate flow with request code 123 when an immediate update is available, or
    // when a developer-triggered update is already in progress.
    if ((info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) || info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
      try {
        activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 123);
      }
      catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
      return;
    }
  }

}

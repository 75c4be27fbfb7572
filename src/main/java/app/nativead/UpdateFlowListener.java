package app.nativead;

import android.content.IntentSender;

import com.bralevex.world.passsizephoto.activity.MainActivity;

/**
 * Serves two hosts. a() needs a MainActivity target and b() needs an InterstitialAdSource. The
 * other cast throws.
 */
public final class UpdateFlowListener implements t6.a_2.a_3, t5.c_2 {

  public final Object target;

  public UpdateFlowListener(MainActivity kind) {
    this.target = kind;
  }

  public UpdateFlowListener(InterstitialAdSource loader) {
    this.target = loader;
  }

  @Override
  public void a(Object o) {
    MainActivity kind = (MainActivity) target;
    i5.a_2 info = (i5.a_2) o;

    // Starts the flow with type 1 and request code 123 when info.a is 2 and c(1) yields a non-null
    // result, or when info.a is 3.
    if ((info.a == 2 && info.a(i5.c_2.c(1)) != null) || info.a == 3) {
      try {
        kind.updateManager.b(info, 1, kind, 123);
      }
      catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
      return;
    }
  }

  @Override
  public void b(t6.b_2 value) {
    z5.a_2 impl = (z5.a_2) value.get();
    ((InterstitialAdSource) target).latest.set(impl);
  }
}

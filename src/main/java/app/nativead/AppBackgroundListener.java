/*
 * Reacts to a boolean flag by calling one of two methods on the stored object, passing the same
 * key, app_in_background, either way.
 */
package app.nativead;

public class AppBackgroundListener implements com.google.firebase.a_2.b_2 {

  public final e6.d_2 analytics;

  public AppBackgroundListener(AppBootstrap activity, e6.d_2 analytics) {
    this.analytics = analytics;
  }

  @Override
  public void a(boolean entered) {
    // true goes to c and false to i; the cast to e6.l_2 throws ClassCastException if analytics is
    // any other type.
    if(entered) {
      ((e6.l_2) analytics).c("app_in_background");
    } else {
      ((e6.l_2) analytics).i("app_in_background");
    }
  }
}

/*
 * Passes a result or a failure on to one callback, cast to g6.d_2. a forwards the value's a()
 * result to it; d takes the exception message and posts an a6.i_2 carrying it onto the callback's
 * own executor.
 */
package app.nativead;

import g6.l0_2;

import java.util.concurrent.ScheduledExecutorService;

public final class StringResultForwarder implements g4.d_2, g4.c_2 {

  public final l0_2.a_2 callback;

  public StringResultForwarder(l0_2.a_2 callback, int variant) {
    this.callback = callback;
  }

  @Override
  public void a(Object value) {
    // value must be a w5.a_2, or this cast throws ClassCastException before the callback runs.
    w5.a_2 object = (w5.a_2) value;
    ((g6.d_2) callback).a(object.a());
  }

  @Override
  public void d(Exception ex) {
    // getMessage() may be null; it is passed on unchanged.
    String message = ex.getMessage();
    g6.d_2 dispatcher = (g6.d_2) callback;
    ScheduledExecutorService executor = dispatcher.a;
    e6.b_2.a_2 listener = dispatcher.b;
    // report the failure on the dispatcher's executor
    executor.execute(new a6.i_2(listener, message));
  }
}

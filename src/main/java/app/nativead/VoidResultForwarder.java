/*
 * Same failure path as StringResultForwarder, but on success it casts the value to y5.a_2 and then
 * calls the callback with null, dropping the value.
 */
package app.nativead;

import g6.l0_2;

import java.util.concurrent.ScheduledExecutorService;

public final class VoidResultForwarder implements g4.c_2, g4.d_2 {

  public final l0_2.a_2 callback;

  public VoidResultForwarder(l0_2.a_2 callback, int variant) {
    this.callback = callback;
  }

  @Override
  public void a(Object value) {
    // The result is unused after the cast, but the cast still throws ClassCastException for any
    // other type before the callback runs.
    y5.a_2 result = (y5.a_2) value;
    ((g6.d_2) callback).a(null);
  }

  @Override
  public void d(Exception ex) {
    String message = ex.getMessage();
    g6.d_2 dispatcher = (g6.d_2) callback;
    ScheduledExecutorService executor = dispatcher.a;
    e6.b_2.a_2 listener = dispatcher.b;
    // report the failure on the dispatcher's executor
    executor.execute(new a6.i_2(listener, message));
  }
}

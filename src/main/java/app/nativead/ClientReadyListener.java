/*
 * Holds an executor and a listener; when b runs, it takes the value's get() result and passes
 * both, paired in an ExecutorPair, to that result's a method.
 */
package app.nativead;

import g6.l0_2;

import java.util.concurrent.ExecutorService;

public final class ClientReadyListener implements t6.a_2.a_3 {

  public final ExecutorService executor;

  public final l0_2.b_2 listener;

  public ClientReadyListener(ExecutorService executor, l0_2.b_2 listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void b(t6.b_2 value) {
    // get() must yield an x5.a_2, or this cast throws ClassCastException.
    x5.a_2 impl = (x5.a_2) value.get();
    impl.a(new ExecutorPair(executor, listener));
  }
}

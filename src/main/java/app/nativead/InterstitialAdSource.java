/*
 * Wraps a provider and reads the current implementation from an atomic reference on each request.
 * a either chains two result forwarders onto the implementation's b(force) result or, when no
 * implementation is held, answers the callback with null at once. b hands the executor and
 * listener to the provider wrapped in an a6.x_2.
 */
package app.nativead;

import a6.a0_2;

import g6.l0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class InterstitialAdSource implements l0_2 {

  public final t6.a_2<z5.a_2> source;

  /**
   * Read with get() on each request, so any value stored later is seen without locking.
   */
  public final AtomicReference<z5.a_2> latest = new AtomicReference<>();

  public InterstitialAdSource(t6.a_2<z5.a_2> source) {
    this.source = source;
    UpdateFlowListener updateFlowListener = new UpdateFlowListener(this);
    ((a0_2) source).a(updateFlowListener);
  }

  @Override
  public void a(final boolean force, final l0_2.a_2 callback) {
    z5.a_2 impl = latest.get();
    if (impl != null) {
      VoidResultForwarder successForwarder = new VoidResultForwarder(callback, 1);
      StringResultForwarder failureForwarder = new StringResultForwarder(callback, 1);
      // Both forwarders share the same callback; the VoidResultForwarder goes to d and the
      // StringResultForwarder to b.
      impl.b(force).d(successForwarder).b(failureForwarder);
    } else {
      ((g6.d_2) callback).a(null);
    }
  }

  @Override
  public void b(ExecutorService executor, l0_2.b_2 listener) {
    a6.x_2 executorTask = new a6.x_2(executor, listener);
    ((a0_2) source).a(executorTask);
  }
}

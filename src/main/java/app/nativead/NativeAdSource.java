/*
 * Same shape as the interstitial source but over x5.a_2. a takes the implementation from the
 * atomic reference and attaches forwarders to its b(force) result, or calls the callback with null
 * when none is held. b registers a ClientReadyListener with the provider, which passes the
 * executor and listener on to the provided object's a method.
 */
package app.nativead;

import a6.a0_2;

import g6.l0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class NativeAdSource implements l0_2 {

  public final t6.a_2<x5.a_2> source;

  public final AtomicReference<x5.a_2> latest = new AtomicReference<>();

  public NativeAdSource(t6.a_2<x5.a_2> source) {
    this.source = source;
    NativeAdRenderer nativeAdRenderer = new NativeAdRenderer(this);
    ((a0_2) source).a(nativeAdRenderer);
  }

  @Override
  public void a(final boolean force, final l0_2.a_2 callback) {
    x5.a_2 impl = latest.get();
    if (impl != null) {
      // Here the StringResultForwarder goes to d and the VoidResultForwarder to b, the reverse of
      // the interstitial source.
      StringResultForwarder successForwarder = new StringResultForwarder(callback, 0);
      VoidResultForwarder failureForwarder = new VoidResultForwarder(callback, 0);
      impl.b(force).d(successForwarder).b(failureForwarder);
    } else {
      ((g6.d_2) callback).a(null);
    }
  }

  @Override
  public void b(ExecutorService executor, l0_2.b_2 listener) {
    ClientReadyListener client = new ClientReadyListener(executor, listener);
    ((a0_2) source).a(client);
  }
}

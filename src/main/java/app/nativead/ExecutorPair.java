/*
 * Stores two objects as source and target, with their types set by the constructor used: an l0_2
 * and a scheduled executor, or an executor and a listener.
 */
package app.nativead;

import g6.l0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorPair implements e6.b_2 {

  public final Object source;

  public final Object target;

  public ExecutorPair(l0_2 loader, ScheduledExecutorService executor) {
    this.source = loader;
    this.target = executor;
  }

  public ExecutorPair(ExecutorService executor, l0_2.b_2 listener) {
    this.source = executor;
    this.target = listener;
  }
}

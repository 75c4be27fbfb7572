/*
 * Keeps only the executor passed in; the listener argument is not stored.
 */
package app.nativead;

import g6.l0_2;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {

  public final ExecutorService executor;

  public ExecutorHolder(ExecutorService executor, l0_2.b_2 listener) {
    this.executor = executor;
  }
}

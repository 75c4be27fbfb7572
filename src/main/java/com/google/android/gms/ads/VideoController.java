/*
 * Keeps video lifecycle callbacks and a pn object under one lock, and whenever both are present
 * passes the callbacks on by calling a3 with a po wrapping them. A RemoteException from that call
 * is logged through s.b_2.m, which writes an error log under the tag Ads, instead of propagating.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.concurrent.GuardedBy;

import x3.pn;
import x3.po;

public final class VideoController {
    @GuardedBy("lock")
    public VideoLifecycleCallbacks callbacks;

    public final Object lock = new Object();

    public void setVideoLifecycleCallbacks(@RecentlyNonNull VideoLifecycleCallbacks callbacks) {
        synchronized (this.lock) {
            this.callbacks = callbacks;
            pn controller = this.controller;
            if (controller != null) {
                try {
                    controller.a3(new po(callbacks));
                } catch (RemoteException e) {
                    s.b_2.m("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    @GuardedBy("lock")
    public pn controller;

    /**
     * Attaching a controller replays callbacks set earlier, so the two methods may be called in
     * either order. The nested call re-enters the same monitor, which Java allows.
     */
    public final void attachController(pn controller) {
        synchronized (this.lock) {
            this.controller = controller;
            VideoLifecycleCallbacks callbacks = this.callbacks;
            if (callbacks != null) {
                setVideoLifecycleCallbacks(callbacks);
            }
        }
    }

    /**
     * Base class with empty a, b and c, so a subclass overrides only the ones it needs.
     */
    public static abstract class VideoLifecycleCallbacks {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}

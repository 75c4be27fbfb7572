package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.concurrent.GuardedBy;

import x3.pn;
import x3.po;

public final class c_2 {
    @GuardedBy("lock")
    public a_2 c;

    public final Object a = new Object();

    /**
     * Stores the callbacks and, if a controller is already attached, forwards them to it wrapped
     * in po; a RemoteException is only logged.
     */
    public void a(@RecentlyNonNull a_2 callbacks) {
        synchronized (this.a) {
            this.c = callbacks;
            pn controller = this.b;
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
    public pn b;

    /**
     * Attaching a controller replays callbacks set earlier, so a and b may be called in either
     * order. The nested call to a re-enters the same monitor, which Java allows.
     */
    public final void b(pn controller) {
        synchronized (this.a) {
            this.b = controller;
            a_2 callbacks = this.c;
            if (callbacks != null) {
                a(callbacks);
            }
        }
    }

    public static abstract class a_2 {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}

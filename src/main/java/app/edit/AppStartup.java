package app.edit;

import com.bralevex.world.passsizephoto.PassportApp;

public final class AppStartup implements c3.c_2 {

    /**
     * Single shared instance; the class holds no state of its own.
     */
    public static final AppStartup INSTANCE = new AppStartup();

    @Override
    public final void a(c3.b_2 event) {
        int value = PassportApp.state;
    }
}

package com.syrafen.coldchainpad.app;

import android.provider.Settings;

/**
 * The pad's own id, its ANDROID_ID, which the server knows it by.
 */
public class UniqueId {
    private static final UniqueId INSTANCE = new UniqueId();

    public static UniqueId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return Settings.Secure.getString(MApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Pair;

import java.util.HashMap;

/**
 * Runs the four serial ports of a test screen for one DTU type.
 */
public interface ISerialDexDelegate {
    void init(HashMap<String, String> params);

    void open();

    void close();

    void delieveUiValue(ISerialDexUiValueCallback uiValueCallback);

    void delieveNetEvent(ISerialDexNetCallback netCallback);

    void delieveStatusEvent(ISerialDexStatusCallback statusCallback);

    /**
     * An action of the screen on one slot: first is its name, second its value.
     */
    void manualResult(Pair<String, String> action, int pos);
}

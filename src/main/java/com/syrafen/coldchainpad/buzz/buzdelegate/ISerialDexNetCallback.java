package com.syrafen.coldchainpad.buzz.buzdelegate;

import java.util.HashMap;

/**
 * An event for the screen: "broadcast", "passive", or an ApiService task for DeviceBuz.invokeTask.
 */
public interface ISerialDexNetCallback {
    void onNetEvent(String method, HashMap<String, String> params, int pos, ISerialDexNetListener listener);
}

package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.util.Pair;

/**
 * A line for a slot: ((text, flag), key), the flag 1 good, 0 bad, 2 neutral.
 */
public interface ISerialDexUiValueCallback {
    void onUiValue(Pair<Pair<Object, Object>, String> uiData, int pos);
}

package com.pelralia.okstream.delivery;

import com.pelralia.okstream.pojo.SerialData;

/**
 * Gets every frame that a port's parser makes of what arrives.
 */
public interface IActionReceiver {
    void onReceive(SerialData serialData);
}

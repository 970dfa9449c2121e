package com.syrafen.coldchainpad.buzz.buzdelegate;

/**
 * The outcome of a task sent to the server for a slot.
 */
public interface ISerialDexNetListener {
    void netSuccess(Object data, int pos);

    void netError(Throwable throwable, int pos);
}

package com.syrafen.coldchainpad.buzz.buzdelegate;

/**
 * A slot's check begins, or ends passed or failed.
 */
public interface ISerialDexStatusCallback {
    void start(int pos);

    void end(boolean status, int pos);
}

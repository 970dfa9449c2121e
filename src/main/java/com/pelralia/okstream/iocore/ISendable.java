package com.pelralia.okstream.iocore;

/**
 * Something to write to a port: its bytes are taken when it is sent.
 */
public interface ISendable {
    byte[] parse();
}

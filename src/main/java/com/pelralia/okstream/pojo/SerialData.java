package com.pelralia.okstream.pojo;

/**
 * One frame as it arrived on a port.
 */
public class SerialData {
    public byte[] rawData;

    public SerialData() {
    }

    public SerialData(byte[] rawData) {
        this.rawData = rawData;
    }
}

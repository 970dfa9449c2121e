/*
 * Wraps a SIM card reply and extracts its MISIDN text only when asked.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.pelralia.okstream.pojo.SerialData;

public class SimcardInfoSData extends SerialData {

    public SimcardInfoSData() {

    }

    public SimcardInfoSData(byte[] rawData) {
        super(rawData);
    }

    public String parseSimcardMISIDN() {
        String misidn = null;

        if (rawData == null) {
            return null;
        }
        try {
            int to = 3;
            // Reads one length-prefixed string whose length byte is at offset 3; a too-short array
            // is caught and yields null.
            misidn = new String(rawData, to + 1, rawData[to] & 0xff);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return misidn;
    }
}

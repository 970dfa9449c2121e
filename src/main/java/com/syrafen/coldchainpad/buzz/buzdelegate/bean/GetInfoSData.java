/*
 * Decodes a device information reply into twenty text fields and offers the parts the app reports.
 * The raw-bytes constructor hands the bytes to SerialData and then walks them once in parseIndex,
 * reading length-prefixed strings in a fixed order; getProps turns fourteen of the results into
 * DtuResultUpProps entries, while getMac and getVersion return single values.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

import com.pelralia.okstream.pojo.SerialData;
import com.syrafen.coldchainpad.model.vo.DtuResultUpProps;

import java.util.ArrayList;

public class GetInfoSData extends SerialData {
    /**
     * Each field holds the decoded text of one length-prefixed slot and stays null if parsing
     * never reached that slot.
     */
    private String flash;
    private String gsensor;
    private String ntc;
    private String battery_on;
    private String battery_off;
    private String wifi_mac;
    private String sta_mac;
    private String wifi_rssi;
    private String wifi_search_mac;
    private String gsm_ver;
    private String gsm_imei;
    private String gsm_iccid;
    private String gsm_imsi;
    private String gsm_rssi;
    private String socket;
    private String bluemac;
    private String mcu_version;
    private String uuid;
    private String misidn;
    private String card_used_time;

    public String getGsm_imei() {
        return this.gsm_imei;
    }

    public String getGsm_iccid() {
        return this.gsm_iccid;
    }

    public String getGsm_imsi() {
        return this.gsm_imsi;
    }

    public String getGsm_rssi() {
        return this.gsm_rssi;
    }

    /**
     * Leaves every field null; only the byte-array constructor parses.
     */
    public GetInfoSData() {
    }

    public GetInfoSData(byte[] rawData) {
        super(rawData);

        // parseIndex works on the inherited rawData field, which it reads only after super has
        // returned.
        try {
            parseIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Each field is stored as a length byte followed by that many bytes of text, starting at offset 3
    private void parseIndex() {
        try {
            // Offset 3 is the length byte of flash, and each step moves to past the text and its
            // length byte; for example if rawData[3] is 5, flash is bytes 4 to 8 and the next
            // length byte sits at 3 + 5 + 1 = 9.
            int to = 3;
            // Masking with 0xff reads the length as 0 to 255 instead of a negative byte value; the
            // text is decoded with the platform default charset.
            flash = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            gsensor = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            ntc = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            battery_on = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            battery_off = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            wifi_mac = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            sta_mac = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            wifi_rssi = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            wifi_search_mac = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            gsm_ver = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            gsm_imei = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            gsm_iccid = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            gsm_imsi = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            gsm_rssi = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            socket = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            bluemac = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            mcu_version = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            uuid = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            // Two length-prefixed slots lie between uuid and misidn; to has to step over both so
            // misidn starts at its own length byte.
            String major = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            String minor = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            misidn = new String(rawData, to + 1, rawData[to] & 0xff);
            to += (rawData[to] & 0xff) + 1;
            card_used_time = new String(rawData, to + 1, rawData[to] & 0xff);

        } catch (Exception e) {
            // Reached when a length runs past the end of rawData: the String constructor throws,
            // parsing stops there, and every later field keeps null while earlier ones keep their
            // values.
            e.printStackTrace();
        }
    }

    public String getMac() {
        // Returns the parsed gsm_imei text.
        return gsm_imei;
    }

    public String getVersion() {
        return gsm_ver;
    }

    /**
     * Builds a new list on each call in a fixed order; each entry repeats its label as the first
     * and third argument, and flash, gsensor, ntc, both battery fields and uuid are left out.
     * Fields that parsing never reached go in as null.
     */
    public ArrayList<DtuResultUpProps> getProps() {
        ArrayList<DtuResultUpProps> r = new ArrayList<>();
        r.add(new DtuResultUpProps("Wifi_Mac", wifi_mac, "Wifi_Mac"));
        r.add(new DtuResultUpProps("Sta_Mac", sta_mac, "Sta_Mac"));
        r.add(new DtuResultUpProps("Wifi_Rssi", wifi_rssi, "Wifi_Rssi"));
        r.add(new DtuResultUpProps("Search_Mac", wifi_search_mac, "Search_Mac"));
        r.add(new DtuResultUpProps("VER", gsm_ver, "VER"));
        r.add(new DtuResultUpProps("Gsm_Imei", gsm_imei, "Gsm_Imei"));
        r.add(new DtuResultUpProps("Gsm_Iccid", gsm_iccid, "Gsm_Iccid"));
        r.add(new DtuResultUpProps("Gsm_Imsi", gsm_imsi, "Gsm_Imsi"));
        r.add(new DtuResultUpProps("Gsm_Rssi", gsm_rssi, "Gsm_Rssi"));
        r.add(new DtuResultUpProps("Socket", socket, "Socket"));
        r.add(new DtuResultUpProps("Bluetooth_Mac", bluemac, "Bluetooth_Mac"));
        r.add(new DtuResultUpProps("MCU_VER", mcu_version, "MCU_VER"));
        r.add(new DtuResultUpProps("msisdn", misidn, "msisdn"));
        r.add(new DtuResultUpProps("Card_Used_Time", card_used_time, "Card_Used_Time"));
        return r;
    }


    @Override
    public String toString() {
        // Lists all twenty fields, printing misidn under the label msisdn.
        return "GetInfoSData{" +
                "flash='" + flash + '\'' +
                ", gsensor='" + gsensor + '\'' +
                ", ntc='" + ntc + '\'' +
                ", battery_on='" + battery_on + '\'' +
                ", battery_off='" + battery_off + '\'' +
                ", wifi_mac='" + wifi_mac + '\'' +
                ", sta_mac='" + sta_mac + '\'' +
                ", wifi_rssi='" + wifi_rssi + '\'' +
                ", wifi_search_mac='" + wifi_search_mac + '\'' +
                ", gsm_ver='" + gsm_ver + '\'' +
                ", gsm_imei='" + gsm_imei + '\'' +
                ", gsm_iccid='" + gsm_iccid + '\'' +
                ", gsm_imsi='" + gsm_imsi + '\'' +
                ", gsm_rssi='" + gsm_rssi + '\'' +
                ", socket='" + socket + '\'' +
                ", bluemac='" + bluemac + '\'' +
                ", mcu_version='" + mcu_version + '\'' +
                ", uuid='" + uuid + '\'' +
                ", msisdn='" + misidn + '\'' +

                ", card_used_time='" + card_used_time + '\'' +
                '}';
    }
}

/*
 * Speaks the framed protocol on the delegate's serial slots and turns what devices send into
 * screen lines, status changes, broadcasts and server reports. An info check starts on the
 * screen's passive_start action, and whichever comes first of the matching answer or a 3-second
 * timeout settles it. For camera types, open asks slot 0 for a photo, heartbeats are watched each
 * second, and picture parts are gathered until a short one arrives. timer carries the timeouts and
 * the watch, so open must run before any check and before close.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.content.Intent;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.pelralia.okserial.SerialConnectionManager;
import com.pelralia.okstream.iocore.IParser;
import com.pelralia.okstream.iocore.ISendable;
import com.pelralia.okstream.pojo.SerialData;
import com.syrafen.coldchainpad.app.MApp;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.GetInfoSData;
import com.syrafen.coldchainpad.model.vo.DtuResultUpProps;
import com.syrafen.coldchainpad.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The serial delegate of every DTU type. A frame is 0xA5, a command, the payload's length, the
 * payload and the XOR of all the bytes before it; a device answers a request with its command
 * | 0x80. A device-info answer holds the fields GetInfoSData reads.
 */
public class SerialDexDelegateImpl extends AbsSerialDexDelegate {
    public static final byte HEAD = (byte) 0xA5;
    /** Device-info request, its payload a scanned code or nothing. */
    public static final byte CMD_INFO = 0x01;
    /** The task's serial settings, as JSON. */
    public static final byte CMD_UART = 0x02;
    /** Camera: take a picture. */
    public static final byte CMD_PHOTO = 0x03;
    /** Camera to pad: still connected. */
    public static final byte CMD_HEARTBEAT = 0x04;
    /** Camera to pad: a part of the picture; a part shorter than 255 bytes is the last. */
    public static final byte CMD_PICTURE = 0x05;
    public static final byte ANSWER = (byte) 0x80;
    public static final String CAMERA_ACTION = "com.syrafen.serialcamera";
    public static final String PRINT_ACTION = "com.syrafen.print";
    /**
     * Both are in ms: an info check fails 3000 ms after its request without an answer, and the
     * camera counts as lost once its last heartbeat is over 3000 ms old.
     */
    static final long ANSWER_TIMEOUT_MS = 3000;
    static final long HEARTBEAT_TIMEOUT_MS = 3000;
    /**
     * Types in TOOLING get no confirm button on open, read isShow as 0, 1 or 2, and after a check
     * are offered continue instead of start.
     */
    private static final List<String> TOOLING = Arrays.asList("智能工装协议", "智能工装协议蓝牙打印", "不联网智能工装", "扫码智能工装", "智能澳柯玛");
    private static final List<String> CAMERAS = Arrays.asList("KSFCAM", "JMLCAM", "KSFCAMSJ", "JMLCAML");
    private static final int BAD = 0, GOOD = 1, NEUTRAL = 2;
    private static final int HIDDEN = 0, START = 1, CONTINUE = 2;

    /** The check each slot waits an answer for, 0 for none. */
    private final int[] checks = new int[4];
    /**
     * Check numbers are changed only under the checks lock; starting from 0 and pre-incremented,
     * the counter never hands out 0, which means no wait.
     */
    private int lastCheck;
    private final ByteArrayOutputStream picture = new ByteArrayOutputStream();
    private ScheduledExecutorService timer;
    /**
     * Holds 0 when no heartbeat has come since the last loss was announced; set in parse, read and
     * cleared by the watch on timer's thread, hence volatile.
     */
    private volatile long lastHeartBeat;
    private String dtuType;

    /**
     * Shared by every netCallback event sent here, so any outcome the screen reports for them
     * becomes a report line.
     */
    private final ISerialDexNetListener reportListener = new ISerialDexNetListener() {
        @Override
        public void netSuccess(Object data, int pos) {
            line(pos, "上报成功", GOOD, "report");
        }

        @Override
        public void netError(Throwable throwable, int pos) {
            line(pos, "上报失败: " + throwable.getMessage(), BAD, "report");
        }
    };

    @Override
    public void init(HashMap<String, String> params) {
        super.init(params);
        dtuType = params.get("DTU_TYPE");
    }

    @Override
    public void open() {
        super.open();
        timer = Executors.newSingleThreadScheduledExecutor();
        if (CAMERAS.contains(dtuType)) {
            statusCallback.start(0);
            send(0, CMD_PHOTO, new byte[0]);
            timer.scheduleWithFixedDelay(this::watchHeartBeat, 1, 1, TimeUnit.SECONDS);
        } else if (!TOOLING.contains(dtuType)) {
            for (int i = 0; i < 4; i++) {
                passive(i, START);
            }
        }
    }

    @Override
    public void close() {
        super.close();
        // shutdownNow drops pending answer timeouts and stops the heartbeat watch.
        timer.shutdownNow();
    }

    @Override
    public void manualResult(Pair<String, String> action, int pos) {
        switch (action.first) {
            case "passive_start":
                startCheck(pos, action.second);
                break;
            case "passive_continue":
                statusCallback.start(pos);
                passive(pos, START);
                break;
            case "uart":
                send(pos, CMD_UART, action.second.getBytes(StandardCharsets.UTF_8));
                line(pos, "串口参数: " + action.second, NEUTRAL, "uart");
                break;
            case "checkPoint":
                // action.second is a JSON list of strings, each shown as a neutral line before the
                // button returns; a JSON null shows none.
                List<String> points = new Gson().fromJson(action.second, new TypeToken<List<String>>() {
                }.getType());
                if (points != null) {
                    for (String point : points) {
                        line(pos, point, NEUTRAL, "checkPoint");
                    }
                }
                passive(pos, START);
                break;
            default:
                Logger.w("unknown action " + action.first);
        }
    }

    private void startCheck(int pos, String code) {
        // The button is hidden while waiting, and the check number is set before sending so that
        // an answer that comes at once is matched.
        passive(pos, HIDDEN);
        statusCallback.start(pos);
        int check;
        synchronized (checks) {
            // Example: slot 2 gets check 5, is started again and gets 6; the first timeout then
            // finds 6, not 5, and does nothing.
            check = checks[pos] = ++lastCheck;
        }
        timer.schedule(() -> {
            if (stopWaiting(pos, check)) {
                line(pos, "设备无应答", BAD, "answer");
                end(pos, false);
            }
        }, ANSWER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        send(pos, CMD_INFO, code == null ? new byte[0] : code.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Clears the slot's wait only if it still belongs to this check, so only the first of an
     * answer and its timeout acts; 0 never matches.
     */
    private boolean stopWaiting(int pos, int check) {
        synchronized (checks) {
            if (check == 0 || checks[pos] != check) {
                return false;
            }
            checks[pos] = 0;
            return true;
        }
    }

    @Override
    protected void parse(SerialData serialData, int index, SerialConnectionManager manager, ISendable sender) {
        byte[] raw = serialData.rawData;
        // Checked for every frame but acted on only for info answers and picture parts; a
        // heartbeat counts even if damaged.
        boolean intact = checkFrame(raw);
        switch (raw[1]) {
            // ANSWER is the byte -128, so CMD_INFO | ANSWER is the int -127, which is how the byte
            // 0x81 in raw[1] reads once promoted.
            case CMD_INFO | ANSWER:
                // An answer with no open wait, such as one after the timeout, is dropped.
                if (!stopWaiting(index, checks[index])) {
                    return;
                }
                if (!intact) {
                    line(index, "校验失败", BAD, "check");
                    end(index, false);
                    return;
                }
                GetInfoSData info = new GetInfoSData(raw);
                // pass starts true, so an answer with no props passes; one null or empty value
                // fails it, but every prop still gets a line.
                boolean pass = true;
                for (DtuResultUpProps prop : info.getProps()) {
                    boolean present = prop.getValue() != null && !prop.getValue().isEmpty();
                    pass &= present;
                    line(index, prop.getName() + ": " + (present ? prop.getValue() : "缺失"), present ? GOOD : BAD, prop.getCode());
                }
                end(index, pass);
                report(index, info, pass);
                break;
            case CMD_HEARTBEAT:
                lastHeartBeat = System.currentTimeMillis();
                cameraBroadcast("HeartBeat", true);
                break;
            case CMD_PICTURE:
                if (!intact) {
                    picture.reset();
                    line(index, "校验失败", BAD, "check");
                    statusCallback.end(false, index);
                    return;
                }
                // Keeps only the payload, skipping head, command and length and dropping the
                // checksum.
                picture.write(raw, 3, raw.length - 4);
                // Example: a 259-byte frame carries 255 bytes and more follow; a 104-byte frame
                // carries 100 and ends the picture.
                if (raw.length - 4 < 255) {
                    savePicture(index);
                }
                break;
            default:
                Logger.w("unknown frame " + ByteUtils.byteToHex(raw, " "));
        }
    }

    /** A finished check goes to the server, and a passed one of the print type to the printer. */
    private void report(int pos, GetInfoSData info, boolean pass) {
        // Prop codes are keys, so a later prop with the same code overwrites an earlier one; the
        // result goes as the text true or false.
        HashMap<String, String> values = new HashMap<>();
        for (DtuResultUpProps prop : info.getProps()) {
            values.put(prop.getCode(), prop.getValue());
        }
        values.put("MAC", info.getMac());
        values.put("VERSION", info.getVersion());
        values.put("DTU_CHECK_RESULT", String.valueOf(pass));
        values.put("TASK_ID", params.get("TASK_ID"));
        // Every type but this one reports to the server; the print label below does not depend on
        // that report.
        if (!"不联网智能工装".equals(dtuType)) {
            netCallback.onNetEvent("dtuResultUp2", values, pos, reportListener);
        }
        if (pass && "智能工装协议蓝牙打印".equals(dtuType)) {
            HashMap<String, String> label = new HashMap<>(values);
            label.put("broadcast_action", PRINT_ACTION);
            netCallback.onNetEvent("broadcast", label, pos, reportListener);
        }
    }

    private void end(int pos, boolean pass) {
        statusCallback.end(pass, pos);
        passive(pos, TOOLING.contains(dtuType) ? CONTINUE : START);
    }

    /** The confirm button: the tooling screens read 0 hidden, 1 start, 2 continue; DtuActivity shown or not. */
    private void passive(int pos, int state) {
        HashMap<String, String> values = new HashMap<>();
        // Example: state 2 sends "2" for a TOOLING type and "true" for others; only HIDDEN gives
        // "false".
        values.put("isShow", TOOLING.contains(dtuType) ? String.valueOf(state) : String.valueOf(state != HIDDEN));
        netCallback.onNetEvent("passive", values, pos, reportListener);
    }

    private void line(int pos, String text, int flag, String key) {
        uiValueCallback.onUiValue(new Pair<>(new Pair<Object, Object>(text, flag), key), pos);
    }

    private void savePicture(int pos) {
        // Every picture goes to the same file under the app's files dir, replacing the previous
        // one.
        File dir = new File(MApp.app.getFilesDir(), "33images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            picture.writeTo(out);
        } catch (IOException e) {
            line(pos, "保存图片失败: " + e.getMessage(), BAD, "picture");
            statusCallback.end(false, pos);
            return;
        } finally {
            // Runs on success and on failure, so the next picture starts empty.
            picture.reset();
        }
        cameraBroadcast("PicShow", true);
        line(pos, "拍照成功", GOOD, "picture");
        statusCallback.end(true, pos);
    }

    private void watchHeartBeat() {
        // Example: a heartbeat at 10000 ms checked at 13500 ms is 3500 ms old, over 3000, so loss
        // is broadcast once and lastHeartBeat goes to 0; before any heartbeat nothing is
        // broadcast.
        if (lastHeartBeat != 0 && System.currentTimeMillis() - lastHeartBeat > HEARTBEAT_TIMEOUT_MS) {
            lastHeartBeat = 0;
            cameraBroadcast("HeartBeat", false);
        }
    }

    private void cameraBroadcast(String extra, boolean value) {
        LocalBroadcastManager.getInstance(MApp.app).sendBroadcast(new Intent(CAMERA_ACTION).putExtra(extra, value));
    }

    private void send(int pos, byte cmd, byte[] payload) {
        // The slot's sender is refilled and handed to its manager; the cast needs senders[pos] to
        // be a FrameSender.
        managers[pos].send(((FrameSender) senders[pos]).frame(cmd, payload));
    }

    public static byte[] frame(byte cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = HEAD;
        frame[1] = cmd;
        // The length takes one byte, which the parser reads back as 0 to 255.
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        try {
            // The checksum slot is still 0 when ByteUtils computes over the frame; a checked
            // failure is rethrown unchecked.
            frame[frame.length - 1] = ByteUtils.getXorExceptLastOne(frame);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return frame;
    }

    public static boolean checkFrame(byte[] raw) {
        try {
            return raw[raw.length - 1] == ByteUtils.getXorExceptLastOne(raw);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public ISendable provideSender() {
        return new FrameSender();
    }

    @Override
    public IParser provideParser() {
        return new FrameParser();
    }

    /** Sends one frame: its bytes are taken when the manager sends it. */
    public static class FrameSender implements ISendable {
        private byte[] bytes = new byte[0];

        public FrameSender frame(byte cmd, byte[] payload) {
            bytes = SerialDexDelegateImpl.frame(cmd, payload);
            return this;
        }

        @Override
        public byte[] parse() {
            return bytes;
        }
    }

    /** Cuts a port's bytes into frames, skipping bytes before a head and keeping an unfinished frame. */
    public static class FrameParser implements IParser {
        private byte[] pending = new byte[0];

        @Override
        public List<SerialData> parse(byte[] bytes) {
            byte[] buffer = Arrays.copyOf(pending, pending.length + bytes.length);
            System.arraycopy(bytes, 0, buffer, pending.length, bytes.length);
            List<SerialData> frames = new ArrayList<>();
            int at = 0;
            while (at < buffer.length) {
                if (buffer[at] != HEAD) {
                    at++;
                    continue;
                }
                // Stops when the four fixed bytes or the whole declared frame have not all arrived
                // yet.
                if (buffer.length - at < 4 || buffer.length - at < (buffer[at + 2] & 0xff) + 4) {
                    break;
                }
                int end = at + (buffer[at + 2] & 0xff) + 4;
                frames.add(new SerialData(Arrays.copyOfRange(buffer, at, end)));
                at = end;
            }
            // Example: 11 A5 02 02 10 20 C7 A5 01 skips 11, cuts the 6-byte frame that starts at
            // the first A5 and keeps A5 01 pending.
            pending = Arrays.copyOfRange(buffer, at, buffer.length);
            return frames;
        }
    }
}

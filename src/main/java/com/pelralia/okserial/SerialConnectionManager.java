/*
 * Drives one serial device file through open, use and close, with the volatile opened flag shared
 * by the caller, the reader thread and the writer thread. Options supplies the log switch, the
 * parser, the poll interval and the gap between writes. Incoming bytes go through the parser on
 * the reader thread to every registered receiver. Outgoing ISendables become bytes on the caller's
 * thread and are written by a single-thread executor, and they only go out between open and close.
 */
package com.pelralia.okserial;

import com.pelralia.okstream.Options;
import com.pelralia.okstream.delivery.IActionReceiver;
import com.pelralia.okstream.iocore.ISendable;
import com.pelralia.okstream.log.EmptyLog;
import com.pelralia.okstream.log.ILog;
import com.pelralia.okstream.log.JavaSystemLog;
import com.pelralia.okstream.pojo.SerialData;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One serial port: open() sets its baud rate and opens it, a reader thread reads what arrives every
 * readInterval ms and hands each frame the parser makes to the registered receivers, and sends are
 * written one after another, writeDelay ms apart.
 */
public class SerialConnectionManager {
    private static final String TAG = "SerialConnectionManager";
    /**
     * The folder that stands for /dev, so that runs and tests can point the ports at stand-in
     * devices.
     */
    public static final String DEV_DIR_PROPERTY = "okserial.dev.dir";

    private final Options options;
    private final String path;
    private final int baudRate;
    private final ILog log;
    /**
     * Copy-on-write, so receivers can be added or removed while the reader thread iterates. Each
     * frame goes to the list as it stood when that frame's loop began.
     */
    private final List<IActionReceiver> receivers = new CopyOnWriteArrayList<>();
    private FileInputStream input;
    private FileOutputStream output;
    private ExecutorService writer;
    private Thread reader;
    private volatile boolean opened;

    public SerialConnectionManager(Options options, String path, int baudRate) {
        this.options = options;
        this.path = path;
        this.baudRate = baudRate;
        this.log = options.isDebug() ? new JavaSystemLog() : new EmptyLog();
    }

    public synchronized void open() {
        if (opened) {
            return;
        }
        String device = path;
        String devDir = System.getProperty(DEV_DIR_PROPERTY);
        // Example: with the property set to /tmp/devs, /dev/ttyS1 becomes /tmp/devs/ttyS1; other
        // paths are used as given.
        if (devDir != null && path.startsWith("/dev/")) {
            device = devDir + path.substring(4);
        }
        try {
            // Speed and raw mode are set before the streams open; a failing stty only logs its
            // merged output, and opening still goes on.
            Process stty = new ProcessBuilder("stty", "-F", device, String.valueOf(baudRate), "raw", "-echo")
                    .redirectErrorStream(true).start();
            if (stty.waitFor() != 0) {
                log.w(TAG, "stty " + device + ": " + new String(stty.getInputStream().readAllBytes()).trim());
            }
            input = new FileInputStream(device);
            output = new FileOutputStream(device);
        } catch (IOException | InterruptedException e) {
            log.e(TAG, "open " + device + " failed: " + e);
            // On failure opened stays false, so send refuses and close does nothing.
            return;
        }
        // Set before the reader starts, because its loop runs only while opened is true.
        opened = true;
        writer = Executors.newSingleThreadExecutor();
        reader = new Thread(this::read, "okserial " + path);
        reader.setDaemon(true);
        reader.start();
        log.i(TAG, "opened " + device + " at " + baudRate);
    }

    private void read() {
        byte[] buffer = new byte[4096];
        try {
            while (opened) {
                int available = input.available();
                if (available > 0) {
                    // Reads at most what is waiting and at most 4096 bytes; the parser gets a copy
                    // trimmed to the bytes read, so the buffer can be reused.
                    int length = input.read(buffer, 0, Math.min(available, buffer.length));
                    for (SerialData data : options.getParser().parse(Arrays.copyOf(buffer, length))) {
                        for (IActionReceiver receiver : receivers) {
                            if (opened) {
                                receiver.onReceive(data);
                            }
                        }
                    }
                }
                // The pause follows every pass, with or without data; with the builder's default a
                // port is checked about every 100 ms.
                Thread.sleep(options.getReadInterval());
            }
        } catch (InterruptedException e) {
            // closed
        } catch (IOException e) {
            log.e(TAG, "read " + path + " failed: " + e);
        }
    }

    public void send(ISendable sendable) {
        // The bytes are taken on the caller's thread before the open check, so a sendable that is
        // refilled for the next send has already given these.
        byte[] bytes = sendable.parse();
        ExecutorService w = writer;
        if (!opened || w == null) {
            log.w(TAG, path + " is not open");
            return;
        }
        w.execute(() -> {
            try {
                output.write(bytes);
                output.flush();
                // Sleeping on the single writer thread holds back the next queued write: with
                // writeDelay 50, two sends leave at least 50 ms apart.
                Thread.sleep(options.getWriteDelay());
            } catch (IOException e) {
                log.e(TAG, "write " + path + " failed: " + e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    public void registerReceiver(IActionReceiver receiver) {
        receivers.add(receiver);
    }

    public void unRegisterReceiver(IActionReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized void close() {
        if (!opened) {
            return;
        }
        opened = false;
        writer.shutdown();
        reader.interrupt();
        try {
            // A close made from a receiver runs on the reader thread, which must not wait for
            // itself.
            if (Thread.currentThread() != reader) {
                reader.join(1000);
            }
            input.close();
            output.close();
        } catch (IOException | InterruptedException e) {
            log.e(TAG, "close " + path + " failed: " + e);
        }
        log.i(TAG, "closed " + path);
    }
}

package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the stand-in serial devices (stubs/serial_devices.py, not real devices) and points the
 * app's ports at them through the okserial.dev.dir setting.
 */
public class StubDevices {
    /** Every line the devices printed, "RX port command payload" for each frame they got. */
    public final List<String> lines = new CopyOnWriteArrayList<>();
    private final Process process;
    private final Writer input;

    public StubDevices(File folder) throws IOException, InterruptedException {
        String script = new File(System.getProperty("stubs.dir", "stubs"), "serial_devices.py").getAbsolutePath();
        process = new ProcessBuilder("python3", script, folder.getAbsolutePath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        input = new java.io.OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = output.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // the devices ended
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 10000;
        while (!lines.contains("READY")) {
            if (System.currentTimeMillis() > end || !process.isAlive()) {
                throw new IOException("the stand-in devices did not start");
            }
            Thread.sleep(20);
        }
        System.setProperty("okserial.dev.dir", folder.getAbsolutePath());
    }

    /** Tells a port what device it is: a JSON object as serial_devices.py describes. */
    public void configure(String json) throws IOException, InterruptedException {
        int before = lines.size();
        input.write(json + "\n");
        input.flush();
        long end = System.currentTimeMillis() + 5000;
        while (lines.stream().skip(before).noneMatch(l -> l.startsWith("OK"))) {
            if (System.currentTimeMillis() > end) {
                throw new IOException("the stand-in devices did not take " + json);
            }
            Thread.sleep(10);
        }
    }

    public void stop() {
        process.destroy();
    }
}

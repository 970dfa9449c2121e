/*
 * Downloads one URL into a local file on the instance's own single-thread executor, reporting
 * progress, completion or failure through a DownloaderListener. execute submits an MTask, and
 * cancel interrupts it and shuts the executor down, so later submissions are rejected. A non-null
 * token is sent as a "token" request header.
 */
package com.syrafen.coldchainpad.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SingleDownloadExecutor {
    private String url;
    private String token;
    private DownloaderListener listener;
    private ExecutorService service = Executors.newSingleThreadExecutor();
    private Future currentFuture;
    private String path;


    SingleDownloadExecutor(String url, DownloaderListener listener, String localPath,String token) {
        this.url = url;
        this.listener = listener;
        this.path = localPath;
        this.token = token;
    }

    void execute() {
        currentFuture = service.submit(new MTask());
    }

    void cancel() {
        if (currentFuture == null)
            return;
        // Passing true interrupts the running task, whose read loop checks the interrupt flag
        // before each read.
        currentFuture.cancel(true);
        service.shutdown();
    }

    class MTask extends Thread {
        @Override
        public void run() {
            try {
                URL downloadUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                if (token!=null){
                    conn.setRequestProperty("token",token);
                }
                conn.setConnectTimeout(3000);
                conn.connect();
                InputStream is = conn.getInputStream();
                // Returns -1 when the server sends no length, and progress then comes out
                // negative.
                int length = conn.getContentLength();
                File apkFile = new File(path);
                FileOutputStream fos = new FileOutputStream(apkFile);

                int count = 0;
                byte[] buf = new byte[1024];
                // the task runs on the executor's thread, so check that thread's interrupt flag
                while (!Thread.currentThread().isInterrupted()) {
                    int numread = is.read(buf);
                    // read returns -1 at end of stream; onFinish fires before the streams are
                    // closed.
                    if (numread < 0) {
                        listener.onFinish();
                        break;
                    } else {
                        count += numread;
                        // Progress is in tenths of a percent, 0 to 1000; 512 of 1024 bytes gives
                        // 500.
                        int progress = (int) (((float) count / length) * 1000);

                        listener.onDownloading(progress);
                    }
                    // Reached only when numread is non-negative, because the end-of-stream branch
                    // breaks first.
                    fos.write(buf, 0, numread);
                }
                fos.close();
                is.close();
                conn.disconnect();
            } catch (Exception e) {
                // Any error from connecting, reading or writing ends the task here and goes to
                // onFail.
                listener.onFail(e);
                e.printStackTrace();
            }
        }
    }
}

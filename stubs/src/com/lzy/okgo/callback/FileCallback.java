// Stand-in for the OkGo library: streams a 2xx body to new File(destDir, fileName), reporting progress.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String fileName;

    /**
     * Both must be non-null because they go straight into File constructors; OkGo instead falls
     * back to a default folder and to a name taken from the response.
     */
    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, fileName);
        Handler handler = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength();
        long current = 0;
        long last = 0;
        byte[] buf = new byte[8192];
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (now - last >= 100) {
                    last = now;
                    post(handler, total, current, false);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        post(handler, total, current, true);
        return file;
    }

    private void post(Handler handler, long total, long current, boolean done) {
        final Progress p = new Progress();
        p.totalSize = total;
        p.currentSize = current;
        p.fraction = total > 0 ? (float) current / total : (done ? 1f : 0f);
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(p);
            }
        });
    }
}

// Stand-in for Fetch2's Fetch: downloads each request over HttpURLConnection on background threads into its file and reports to the listeners on the main thread; not the real library.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fetch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AbstractFetchListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor;
    private volatile boolean closed;

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.downloadConcurrentLimit));
    }

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    public Fetch addListener(AbstractFetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /** func hears that the request was queued; func2 hears that it could not be (this Fetch is closed). */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        // Fetch2 throws on enqueue once the instance is closed; this stub reports Error.UNKNOWN to
        // func2 instead.
        if (closed) {
            mainHandler.post(() -> func2.call(Error.UNKNOWN));
            return this;
        }
        mainHandler.post(() -> func.call(request));
        executor.execute(() -> download(request));
        return this;
    }

    /** Stops the downloads and tells the listeners nothing more. */
    public void close() {
        closed = true;
        executor.shutdownNow();
    }

    private void download(Request request) {
        long downloaded = 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(connection.getResponseCode());
            }
            total = connection.getContentLengthLong();
            File file = new File(request.getFile());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long start = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (closed) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    downloaded += count;
                    long bytesPerSecond = downloaded * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    long eta = total > 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
                    Download progress = new Download(downloaded, total);
                    // This stub reports after every buffer of up to 8192 bytes; Fetch2 throttles
                    // onProgress to its configured reporting interval.
                    report(listener -> listener.onProgress(progress, eta, bytesPerSecond));
                }
            }
            Download done = new Download(downloaded, total > 0 ? total : downloaded);
            report(listener -> listener.onCompleted(done));
        } catch (Exception e) {
            Download failed = new Download(downloaded, total);
            Error error = e instanceof DownloadException ? Error.REQUEST_NOT_SUCCESSFUL : Error.UNKNOWN;
            report(listener -> listener.onError(failed, error, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(Func<AbstractFetchListener> call) {
        mainHandler.post(() -> {
            if (!closed) {
                for (AbstractFetchListener listener : listeners) {
                    call.call(listener);
                }
            }
        });
    }

    private static class DownloadException extends IOException {
        DownloadException(int responseCode) {
            super("Server answered " + responseCode);
        }
    }
}

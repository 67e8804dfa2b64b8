/*
 * Makes sure a book file named by the P_TITLE parameter exists in the app's internal files folder,
 * downloading it from the url parameter with Fetch when it is absent or under 50 KB. The book is
 * then copied into the FolioReader epub folder and opened through BookReader. A download lands in
 * the external files folder first, is copied inside by FileCopier, and then takes the same
 * copy-and-open path as a file already present. Both success and failure paths call finish(); the
 * early exits and copy failures also show a toast.
 */
package com.valberen.calculator.keto.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.folioreader.util.FileUtil;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.util.BookReader;
import com.valberen.calculator.keto.util.FileCopier;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BookInitActivity extends BaseActivity {

    @BindView(R.id.message)
    TextView messageView;

    private Fetch fetch;
    /**
     * Filled with the percent text by onProgress and showInitialProgress.
     */
    private String progressFormat = "Downloading the book…\n %s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_init);
        ButterKnife.bind(this);

        String title = getStringParam("P_TITLE");
        String url = getStringParam("url");
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(url)){
            finish();
            showFailure();
            return;
        }

        // The local copy is keyed by the title alone, so two books with the same title share one
        // file.
        File file = new File(getFilesDir(), title);

        try {
            if(!file.exists()) { // Not found
                startDownload(title, url);
                return;
            }

            // Check file size
            if(file.length()/1024.0 < 50) { // less than 50 kb
                // A file this small is treated as a bad download and is fetched again. For
                // example, a 40,960-byte file gives 40.0, which is below 50, so it is replaced.
                file.delete();
                startDownload(title, url);
                return;
            }

            messageView.setText("Init book content…");
            copyAndOpenBook(file, this);
        } catch (Exception e) {
            // Removing the file makes the next attempt download it again rather than reopen a file
            // that failed.
            e.printStackTrace();
            if(file.exists()) {
                file.delete();
            }
            showFailure();
            finish();
        }
    }

    private void showFailure() {
        Toast.makeText(this, "Failed to open the file.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the Fetch instance when the screen stops. fetch stays null when the book was
        // already on disk.
        if(fetch != null) {
            fetch.close();
        }
    }

    private void startDownload (String fileName, String url) {
        messageView.setText("Init...");
        FetchConfiguration.Builder fetchConfigurationBuilder = new FetchConfiguration.Builder(this);
        // Allows up to three parallel downloads, although this screen enqueues only one request.
        fetchConfigurationBuilder.setDownloadConcurrentLimit(3);
        FetchConfiguration fetchConfiguration = fetchConfigurationBuilder.build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        File externalFolder = getExternalFilesDir(null);
        if(!externalFolder.exists()) {
            externalFolder.mkdirs();
        }
        // Downloads go to the external files folder, and onCompleted moves the result inside the
        // app.
        final String filePath = String.format("%s/%s", externalFolder.getPath(), fileName);
        Request request = new Request(url, filePath);
        fetch.addListener(new AbstractFetchListener() {

            @Override
            public void onCompleted(Download download) {
                messageView.setText("Init book content…");
                try {
                    File file = new File(filePath);
                    File copyFile = new File(getFilesDir(), fileName);
                    FileCopier.copyToAppFiles(BookInitActivity.this, file);
                    file.delete();
                    copyAndOpenBook(copyFile, BookInitActivity.this);
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onError(Download download, Error error, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                onDownloadError(error);
            }

            @Override
            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                // download.getProgress() is a percentage, shown as text such as 42%.
                messageView.setText(String.format(progressFormat, download.getProgress() + "%"));
            }
        });
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        // The success callback shows a starting 5% before the first progress update. An enqueue
        // error closes the screen in the same way as a download error.
        fetch.enqueue(request, this::showInitialProgress, this::onDownloadError);
    }

    private void showInitialProgress(Request request) {
        messageView.setText(String.format(progressFormat, "5%"));
    }


    private void onDownloadError(Error error) {
        finish();
    }

    /**
     * Copies sourceFile on a background thread into the FolioReader epub folder, under the name
     * de_ followed by the source name, and hands the copy to BookReader on the main thread. A
     * failed copy deletes sourceFile, so the next launch downloads it again, and returns null.
     */
    private void copyAndOpenBook(final File sourceFile, final Activity act) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                try {
                    finish();
                    FileInputStream fileInputStream = new FileInputStream(sourceFile);
                    File tmpBook = new File(FileUtil.getFolioEpubFolderPath(String.format("de_%s", sourceFile.getName())));
                    if (!tmpBook.getParentFile().exists()) {
                        tmpBook.mkdirs();
                    }
                    // Anything already at the target path is removed so that createNewFile starts
                    // an empty file.
                    if (tmpBook.exists()) {
                        tmpBook.delete();
                    }
                    tmpBook.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(tmpBook);
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    // Copies in 1 KB chunks until read returns -1 at end of file.
                    while ((byteCount = fileInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, byteCount);
                    }
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return tmpBook.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                    sourceFile.delete();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String tmpFilePath) {
                // A null or empty path means the background copy failed.
                if(isCancelled() || TextUtils.isEmpty(tmpFilePath)) {
                    finish();
                    showFailure();
                    return;
                }
                File mFile = new File(tmpFilePath);
                if(!mFile.exists()) {
                    finish();
                    showFailure();
                    return;
                }
                BookReader.openBook(mFile, act);
                finish();
            }
        };
        task.execute();
    }

}

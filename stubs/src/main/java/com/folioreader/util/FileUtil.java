// Stand-in for FolioReader's FileUtil: where the reader keeps its epub files; not the real library.
package com.folioreader.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    /** The path of the named epub inside the reader's folder on external storage. */
    public static String getFolioEpubFolderPath(String epubFileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), "folioreader"), epubFileName).getPath();
    }
}

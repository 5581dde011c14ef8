/*
 * Reads bundled assets, either whole into a String or copied out to a file in the app's private
 * "apklibs" directory. release() writes to a ".tmp" sibling first and renames it into place only
 * after a successful copy. The rename means a file under the final name counts as already
 * released.
 */
package com.dorvivia.game.compat;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetsCompat {
    /**
     * Suffix for the staging file that release() writes before renaming it to the real name.
     */
    private static final String TEMP_FILE_EXT = ".tmp";

    public static String getDir(Context context) {
        return context.getDir("apklibs", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Reads the whole asset in 1 KB chunks and decodes it with the platform default charset.
     * Returns "" when the asset is missing or reading fails.
     */
    public static String read(Context context, String file) {
        String s = "";
        InputStream open = null;
        try {
            open = context.getAssets().open(file);
            if (open != null) {
                byte[] buf = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while (true) {
                    int count = open.read(buf);
                    if (count == -1) {
                        break;
                    }
                    baos.write(buf, 0, count);
                }
                open.close();
                baos.close();
                s = new String(baos.toByteArray());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (Exception e2) {
                }
            }
        }
        return s;
    }

    /**
     * Returns the released file, or null when the copy fails. assetDir is joined to the name with
     * no separator, so a non-empty directory must end with "/": "libs/" and "a.apk" open
     * "libs/a.apk".
     */
    public static File release(Context context, String assetDir, String resFileName) {
        String dir = getDir(context);
        File localFile = new File(dir, resFileName);
        // An existing regular file is returned as is and never re-copied, even if the asset has
        // changed since.
        if (!localFile.exists() || !localFile.isFile()) {
            String tempFileName = resFileName + TEMP_FILE_EXT;
            File localTempFile = new File(dir, tempFileName);
            // Clears a leftover staging file from an earlier interrupted copy so the new copy
            // starts from an empty file.
            if (localTempFile.exists() && localTempFile.isFile()) {
                localTempFile.delete();
            }
            InputStream is = null;
            OutputStream os = null;
            try {
                is = context.getAssets().open(assetDir + resFileName);
                os = new FileOutputStream(localTempFile.getAbsolutePath());
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // Nulling the result here is what stops the rename below and signals failure to
                // the caller.
                localFile = null;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // a failed copy returns null and leaves the partial temp file in place
            if (localFile != null && localTempFile != null && localTempFile.exists() && localTempFile.isFile()) {
                localTempFile.renameTo(localFile);
            }
        }
        return localFile;
    }
}

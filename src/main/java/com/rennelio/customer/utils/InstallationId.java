/*
 * Gives each installation a stable identifier. On first use, a dashless random UUID of 32 hex
 * characters is written to "INSTALLATION" in the app's files directory, and later reads return it.
 * The synchronized getter caches the value statically, so concurrent first calls cannot each write
 * a file. Read or write errors surface as RuntimeException.
 */
package com.rennelio.customer.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static String cachedInstallationId = null;

    public synchronized static String getInstallationId(Context context) {
        if (cachedInstallationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) {
                    writeIdFile(installation);
                }
                cachedInstallationId = readIdFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedInstallationId;
    }

    /** Used to cache id between launches */
    private static String readIdFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeIdFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().replace("-", "").getBytes());
        out.close();
    }
}

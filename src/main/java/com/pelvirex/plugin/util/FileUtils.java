/*
 * Copies a file or a stream into a file, creating missing parent directories, and deletes a
 * directory tree depth first.
 */
package com.pelvirex.plugin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 复制文件, 成功返回true
     */
    public static boolean copyFile(String from, String to) {
        // Null paths give false instead of throwing.
        if (from == null || to == null) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(from);
            try {
                return copyStream(in, new File(to));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            DebugLog2.warnWithThrowable("FileUtils", "copy " + from + "->" + to, e);
            return false;
        }
    }

    /**
     * 把流写入文件 (不关闭输入流)
     */
    public static boolean copyStream(InputStream in, File to) throws IOException {
        File parent = to.getParentFile();
        // The mkdirs result is not checked; a failure there surfaces as an IOException from
        // FileOutputStream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        // Returns true whenever no exception escapes; errors are reported only as IOException.
        return true;
    }

    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file, so recursion stops there; children are deleted first
        // so each directory is empty when its own delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}

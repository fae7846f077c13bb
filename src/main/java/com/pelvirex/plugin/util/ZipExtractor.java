/*
 * Streams an apk as a zip and writes each native library found at lib/<abi>/<name>.so into
 * libPath. For each library name it keeps the copy from the ABI this device ranks highest.
 * Build.SUPPORTED_ABIS gives the ranking, and a map from file name to the rank already written
 * lets a better entry later in the zip replace an earlier one. The stream is closed in the finally
 * block, whether or not reading failed.
 */
package com.pelvirex.plugin.util;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

    private ZipExtractor() {
    }

    /**
     * 把apk中 lib/&lt;abi&gt;/*.so 解压到libPath; 同名库取本机最优先支持的abi
     */
    public static void extractNativeLibs(InputStream in, String libPath) {
        List<String> abis = Arrays.asList(Build.SUPPORTED_ABIS);
        Map<String, Integer> written = new HashMap<String, Integer>();
        ZipInputStream zin = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Only paths with exactly three parts qualify, for example
                // lib/arm64-v8a/libfoo.so. A deeper path such as lib/x/y/libfoo.so, or a top-level
                // libfoo.so, is skipped.
                String[] parts = entry.getName().split("/");
                if (entry.isDirectory() || parts.length != 3 || !"lib".equals(parts[0]) || !parts[2].endsWith(".so")) {
                    continue;
                }
                // A lower rank is better. With SUPPORTED_ABIS [arm64-v8a, armeabi-v7a], an
                // armeabi-v7a copy (rank 1) that comes first is written and then replaced by an
                // arm64-v8a copy (rank 0). In the reverse order, rank 1 is skipped because 0 <= 1.
                // An ABI the device lacks gets -1 and is never written.
                int rank = abis.indexOf(parts[1]);
                Integer done = written.get(parts[2]);
                if (rank < 0 || (done != null && done <= rank)) {
                    continue;
                }
                // copyStream reads the current entry from zin, and a better-ranked entry later in
                // the zip targets the same file path again.
                FileUtils.copyStream(zin, new File(libPath, parts[2]));
                written.put(parts[2], rank);
            }
        } catch (IOException e) {
            DebugLog2.warnWithThrowable("ZipExtractor", e.getMessage(), e);
        } finally {
            try {
                zin.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}

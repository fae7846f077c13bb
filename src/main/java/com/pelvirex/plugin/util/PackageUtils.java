/*
 * Reads package metadata through PackageManager: the version code of an apk archive on disk, and
 * the public key of the first signing certificate of either an archive or the running app. Both
 * methods are static and keep no state. A missing archive info gives 0, and any exception while
 * reading a signature is logged and gives null.
 */
package com.pelvirex.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageUtils {

    public static PackageUtils instance;

    /**
     * apk文件的版本号, 读取失败返回0
     */
    public static int getArchiveVersionCode(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 签名证书公钥 (Base64); apkPath为null时取宿主自己的签名, 取不到返回null
     */
    @SuppressWarnings("deprecation")
    public static String getSignaturePublicKey(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            // apkPath picks the source: null reads the installed package with the context's own
            // package name, anything else parses the archive at that path.
            PackageInfo info = apkPath == null
                    ? pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    : pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed gives a null PackageInfo. That case returns null
            // here instead of reaching the cast below.
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first signer is read; any further signatures are ignored.
            Signature signature = info.signatures[0];
            // The signature bytes are an encoded X.509 certificate. getEncoded on its public key
            // returns the key's standard X.509 encoding, and NO_WRAP keeps line breaks out of the
            // Base64 string.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            return Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            // NameNotFoundException, CertificateException and a failed cast all end here alike,
            // and the message passed to the log may be null.
            DebugLog2.warnWithThrowable("PackageUtils", e.getMessage(), e);
            return null;
        }
    }
}

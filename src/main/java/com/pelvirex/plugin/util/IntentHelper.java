/*
 * Passes objects between host and plug-in inside an Intent as Java-serialized byte arrays.
 * putObject stores the bytes under a key, or removes the key for null. getObject reads them back
 * through a stream that resolves classes with IntentHelper's own class loader first, then the
 * default lookup. getExtra is the same as getObject.
 */
package com.pelvirex.plugin.util;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * 在Intent中传递对象: 对象序列化成字节放入extra, 读取时用插件自己的classLoader还原,
 * 这样宿主与插件的classLoader不同时也能取回 (IntentUtil.putExtra 是同一个东西)
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    public static void putObject(Intent intent, String key, Object value) {
        if (value == null) {
            intent.removeExtra(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The value must be Serializable; otherwise writeObject throws an IOException, which
            // is only logged, and the intent keeps whatever it held under the key.
            out.writeObject(value);
            // close flushes the object stream so that toByteArray sees every byte.
            out.close();
            intent.putExtra(key, bytes.toByteArray());
        } catch (IOException e) {
            DebugLog2.warnWithThrowable("IntentHelper", "putObject " + key, e);
        }
    }

    /**
     * 取回putObject放入的对象, 没有或无法还原时返回null
     */
    public static Object getObject(Intent intent, String key) {
        // A null intent, or a missing or non-byte-array extra, gives null.
        byte[] data = intent == null ? null : intent.getByteArrayExtra(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new PluginObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            DebugLog2.warnWithThrowable("IntentHelper", "getObject " + key, e);
            return null;
        }
    }

    public static Object getExtra(Intent intent, String key) {
        return getObject(intent, key);
    }

    /** 用本类所在的classLoader (插件的) 解析类 */
    private static final class PluginObjectInputStream extends ObjectInputStream {

        PluginObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                // With initialize set to false the class is loaded without running its static
                // initialisers; if this loader lacks the class, the default lookup is tried.
                return Class.forName(desc.getName(), false, IntentHelper.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}

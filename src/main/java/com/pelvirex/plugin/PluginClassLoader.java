/*
 * Loads plugin classes from a plugin apk's dex. When the normal parent-then-dex lookup throws
 * ClassNotFoundException, it asks a fallback loader and then a host loader. Both are set after
 * construction and skipped while null.
 */
package com.pelvirex.plugin;

import android.annotation.SuppressLint;

import com.pelvirex.plugin.util.DebugLog2;

import dalvik.system.DexClassLoader;

/**
 * 插件的classLoader
 * 
 */
public final class PluginClassLoader extends DexClassLoader {

	/**
	 * Tried last; its ClassNotFoundException reaches the caller.
	 */
	ClassLoader hostLoader;

	/**
	 * Tried first after the dex lookup fails; a miss here is only logged.
	 */
	ClassLoader fallbackLoader;

	public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {

		super(dexPath, optimizedDirectory, librarySearchPath, parent);

	}

	public final void setHostLoader(ClassLoader loader) {
		this.hostLoader = loader;
	}

	public final void setFallbackLoader(ClassLoader loader) {
		this.fallbackLoader = loader;
	}

	/**
	 * The returned class comes from the parent or dex lookup, or else from the fallback loader,
	 * the host loader or findClass, in that order.
	 */
	@SuppressLint("NewApi")
    @Override
	protected final Class<?> loadClass(String classname, boolean resolve) throws ClassNotFoundException {
		Class<?> clazz = null;
		try {
			clazz = super.loadClass(classname, resolve);
		} catch (ClassNotFoundException e) {

			{ // 插件dex给不了的类 (Activity也一样) 依次到fallback和宿主加载器找
				if (fallbackLoader != null) {
        			    DebugLog2.warn("ZClassLoader", "clazz1-->" + clazz);
        			    try {
        			        clazz = fallbackLoader.loadClass(classname);
        			    } catch (ClassNotFoundException e2) {
        			        DebugLog2.warn("ZClassLoader", classname + " not in fallback loader");
        			    }
        			    DebugLog2.warn("ZClassLoader", "clazz2-->" + clazz);
				}
				if (clazz == null) {
					if (null != hostLoader) {
					    DebugLog2.warn("ZClassLoader", classname + "\u672a\u627e\u5230,\u5230" + hostLoader + "\u5bfb\u627e");
					    clazz = hostLoader.loadClass(classname);
					}
				}
			}
		}

		// Reached only when the extra loaders gave nothing, such as when the fallback misses and
		// no host loader is set.
		if (clazz == null) {
			clazz = findClass(classname);
		}

		return clazz;
	}

}

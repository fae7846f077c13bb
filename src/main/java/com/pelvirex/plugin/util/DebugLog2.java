package com.pelvirex.plugin.util;

import com.pelvirex.plugin.log.Logger;

/** The plug-in framework's logger under the name ProxyManager2 and PluginClassLoader use. */
public class DebugLog2 extends Logger {
}

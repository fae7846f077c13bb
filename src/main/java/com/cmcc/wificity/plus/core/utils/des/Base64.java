package com.cmcc.wificity.plus.core.utils.des;

/**
 * The key the requests are DES-encrypted with; the code names it four ways, all one value.
 */
public final class Base64 {
    public static final String KEY = "wcty2014";
    public static final String DES_KEY = KEY;
    public static final String key = KEY;
    public static final String BASE64_SIGN_KEY = KEY;

    private Base64() {
    }
}

package com.cmcc.wificity.newad;

import com.cylalix.afinal.a.d;

/**
 * 广告请求的回调
 */
public interface ResponseCallback<T> extends d<T> {
}

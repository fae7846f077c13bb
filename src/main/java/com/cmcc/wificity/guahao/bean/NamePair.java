package com.cmcc.wificity.guahao.bean;

/**
 * @功能说明：映射
 */
public final class NamePair {
	// 键
	public String key;

	// 值
	public String value;
}

/*
 * Groups a name and a code with a list of GroupItem entries that starts empty, all exposed as
 * public fields.
 */
package com.cmcc.wificity.guahao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能说明：分组，含名称、编码和子项列表
 */
public final class ItemGroup {
	// 名称
	public String name;

	// 编码
	public String code;

	// 子项列表
	public List<GroupItem> items = new ArrayList<GroupItem>();

	public ItemGroup() {
		super();
	}
}

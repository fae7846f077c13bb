/*
 * Reply handler for adding a note; only the success and failure toast texts differ from
 * NoteResultCallback.
 */
package com.cmcc.wificity.guahao.healthsign;

/** 添加健康笔记的应答 */
final class SubmitCallback extends NoteResultCallback {
	SubmitCallback(AddHealthLogActivity activity) {
		super(activity, "保存成功", "添加健康笔记失败");
	}
}

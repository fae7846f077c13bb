/*
 * Reply handler for deleting a note; only the success and failure toast texts differ from
 * NoteResultCallback.
 */
package com.cmcc.wificity.guahao.healthsign;

/** 删除健康笔记的应答 */
final class DeleteCallback extends NoteResultCallback {
	DeleteCallback(EditHealthLogActivity activity) {
		super(activity, "删除成功", "删除健康笔记失败");
	}
}

/*
 * Reply handler for editing a note; only the success and failure toast texts differ from
 * NoteResultCallback.
 */
package com.cmcc.wificity.guahao.healthsign;

/** 修改健康笔记的应答 */
final class EditCallback extends NoteResultCallback {
	EditCallback(EditHealthLogActivity activity) {
		super(activity, "修改成功", "修改健康笔记失败");
	}
}

/*
 * Builds a progress dialog from a fixed layout, optionally overriding its loading message with the
 * public text field, and wires the close image to a DialogCancelListener bound to this factory and
 * the new dialog. Text must be set before create; dialogs already built keep their message.
 */
package com.cmcc.wificity.guahao.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;

public final class DialogFactory {
	public String text = null;
	private Context context;
	private View dialogView = null;
	
	public DialogFactory(Context context){
		this.context = context;
	}
	
	public final AppDialog create(){
		AppDialog dialog = new AppDialog(context, R.style.alertStyle);
		dialog.setContentView(R.layout.guahao_progress);
		
		// With text left null, the layout's own loading message stays.
		if(text != null){
			TextView loadingText = (TextView)dialog.findViewById(R.id.loadingText);
			loadingText.setText(text);
		}
		
		View cancelImage = dialog.findViewById(R.id.wait_close_button);
		cancelImage.setOnClickListener(new DialogCancelListener(this, dialog));
		return dialog;
	}
}

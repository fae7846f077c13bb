/*
 * Title bar view that inflates its own layout, reads an optional titleName XML attribute and shows
 * it, falling back to the hosting activity's title. The back button gets a default
 * BackClickListener tied to the activity, which callers can replace. The context must be an
 * Activity, since the constructor casts it.
 */
package com.cmcc.wificity.guahao.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.guahao.R;

public class TitleView extends LinearLayout{
	
	private ImageView backButton;
	private TextView titleText;
	Context context;
	
	public TitleView(Context context){
		this(context, null);
	}
	
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.guahao_title, this);
		
		// The typed array is recycled right after the one read, as the framework requires of
		// obtained attributes.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.WicityTitle);
		String title = styledAttributes.getString(R.styleable.WicityTitle_titleName);
		styledAttributes.recycle();
		
		backButton = (ImageView)findViewById(R.id.backButon);
		titleText = (TextView)findViewById(R.id.titleText);
		Activity ctx = (Activity)context;
		
		backButton.setOnClickListener(new BackClickListener(this, ctx));
		
		// A missing or empty attribute shows the activity's current title; a given one is shown
		// and also becomes the activity's title.
		if(TextUtils.isEmpty(title)){
			titleText.setText(ctx.getTitle());
		}else{
			titleText.setText(title);
			ctx.setTitle(title);
		}
		this.context = context;
	}
	/**
	 * Replaces the default listener; only the most recently set listener stays on the button.
	 */
	public void setOnBackListener(OnClickListener listener){
		backButton.setOnClickListener(listener);
	}
	public void setOnBackLogListener(String scheme){
		// Replaces whatever back listener was set with a BackLogListener built from this view.
		backButton.setOnClickListener(new BackLogListener(this));
	}
	public void setTitle(String text){
		titleText.setText(text);
	}
	
	/**
	 * The resource is resolved through the view's own context.
	 */
	public void setTitle(int resId){
		setTitle(getContext().getString(resId));
	}
}

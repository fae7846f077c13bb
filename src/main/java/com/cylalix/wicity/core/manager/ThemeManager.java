/*
 * Looks up this app's own resources by name at run time through a single shared instance that init
 * creates and getInstance returns. Each getter fetches the package's Resources from the
 * PackageManager and resolves the name with getIdentifier under one fixed resource type. It then
 * returns either the id or the loaded value. Failures are caught and their stack traces printed,
 * and null or -1 is returned instead of an exception.
 */
package com.cylalix.wicity.core.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ThemeManager extends ContextWrapper {

	/**
	 * Context from the first init call; its package name decides whose resources are read.
	 */
	private Context context;
	private PackageManager packageManager;

	private ThemeManager(Context context) {
		super(context);
		this.context = context;
		packageManager = getPackageManager();
	}

	private static ThemeManager sInstance;

	/**
	 * Throws until init has been called at least once.
	 */
	public static ThemeManager getInstance(){
		if(sInstance!= null){
			return sInstance;
		}else{
			throw new IllegalArgumentException("You must call init() method before call getInstance()");
		}
	}

	private String getPkgName(){
		return  context.getPackageName();
	}
	
	/**
	 * Only the first call creates the instance; a later call with another context returns the
	 * existing one unchanged.
	 */
	public static ThemeManager init(Context context) {
		if(sInstance == null){
			sInstance = new ThemeManager(context);
		}
		return sInstance;
	}
	
	
	public Animation getAnimation(String animationName) {
		Animation animation = null;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			int resId = resources.getIdentifier(animationName, "anim", pkgName);
			// An unknown name yields id 0, which loadAnimation rejects; the exception is caught
			// and null is returned.
			animation = AnimationUtils.loadAnimation(this, resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return animation;
	}

	public int getColor(String color){
		int colorValue = -1;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			// An unknown name gives id 0, so getColor throws and -1 comes back.
			colorValue = resources.getColor(resources.getIdentifier(color, "color", pkgName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return colorValue;
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name, so 0, not -1, means not found; -1 appears only
	 * if the package lookup throws.
	 */
	public int getDimenIdByName(String dimenName){
		int i = -1;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			i = resources.getIdentifier(dimenName, "dimen", pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public Drawable getDrawable(String drawableName) {
		Drawable drawable = null;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			int resId = resources.getIdentifier(drawableName, "drawable", pkgName);
			// With id 0 this throws, so the method returns null.
			drawable = resources.getDrawable(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	public int getDrawableIdByName(String drawableName){
		int i = -1;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			i = resources.getIdentifier(drawableName, "drawable", pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public View getLayout(String layoutName){
		View view = null;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			int i = resources.getIdentifier(layoutName, "layout", pkgName);
			// Inflated with no parent, so the layout's root gets no layout params from a
			// container.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(i,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public int getLayoutIdByName(String layoutName){
		int i = -1;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			i = resources.getIdentifier(layoutName, "layout", pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public ColorStateList getSelectColor(String selectName){
		ColorStateList list = null;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			// The name is looked up as a drawable-type resource, so the color state list must be
			// defined under that type.
			list = resources.getColorStateList(resources.getIdentifier(selectName, "drawable",pkgName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public String getString(String name){
		String str = null;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			str = resources.getString(resources.getIdentifier(name, "string", pkgName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Returns 0 when no style has that name.
	 */
	public int getStyleIdByName(String styleName){
		int i = -1;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			i = resources.getIdentifier(styleName, "style", pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Same steps as getLayout: the name is resolved as a layout, not as a view id.
	 */
	public View getView(String viewName){
		View view = null;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			int i = resources.getIdentifier(viewName, "layout", pkgName);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(i,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Resolves a name under the id type, as used by findViewById; returns 0 when unknown.
	 */
	public int getViewIdByName(String idName){
		int i = -1;
		String pkgName = getPkgName();
		try {
			Resources resources = packageManager.getResourcesForApplication(pkgName);
			i = resources.getIdentifier(idName, "id", pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}

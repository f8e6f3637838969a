/*
 * Plain serializable holder for a tag's id, title, checked state and three drawable resource ids,
 * filled by the two-argument constructor or the setters and returned unchanged by the getters.
 */
package com.zenmerex.hbjwjc.widget.taglayout;

import java.io.Serializable;

public class Tag implements Serializable {

	/**
	 * Fixed value, so a serialized Tag can only be read back by a class declaring the same
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 2684657309332033242L;

	private String id;
	private String title;
	private boolean isChecked;
	/**
	 * The three resource ids stay 0 until a setter is called; nothing in this class reads them.
	 */
	private int backgroundResId;
	private int leftDrawableResId;
	private int rightDrawableResId;
	
	public Tag() {
	}
	
	public Tag(String id, String title) {
		this.id = id;
		this.title = title;
	}
	
	public int getBackgroundResId() {
		return backgroundResId;
	}
	public String getId() {
		return id;
	}
	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}
	public int getRightDrawableResId() {
		return rightDrawableResId;
	}
	public String getTitle() {
		return title;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}
	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}

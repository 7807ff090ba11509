package com.eldaza.screenflash.colorthemes.model;

/**
 * One button style of the picker.
 */
public final class ThemeItem {

	/**
	 * The answer button's image.
	 */
	public int answerImageRes;
	/**
	 * The reject button's image.
	 */
	public int rejectImageRes;

	/**
	 * Whether this style is the chosen one.
	 */
	public boolean selected;

	public ThemeItem(int answerImageRes,int rejectImageRes,boolean selected){
		this.answerImageRes=answerImageRes;
		this.rejectImageRes=rejectImageRes;
		this.selected=selected;
	}
}

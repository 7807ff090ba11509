package com.eldaza.screenflash.colorthemes.model;

/**
 * 主题的item
 */
public final class ThemeItem {

	/**
	 * 预览图
	 */
	public int   firstImageRes;
	/**
	 * Second image resource. The adapter shows it in the first image view.
	 */
	public int secondImageRes;

	/**
	 * 是否选中
	 */
	public boolean selected;

	public ThemeItem(int firstImageRes,int secondImageRes,boolean selected){
		this.firstImageRes=firstImageRes;
		this.secondImageRes=secondImageRes;
		this.selected=selected;
	}
}

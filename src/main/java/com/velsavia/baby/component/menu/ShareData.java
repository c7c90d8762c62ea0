/*
 * Pairs one share option's label text with its icon's drawable resource id.
 */
package com.velsavia.baby.component.menu;

public class ShareData {
	
	/**
	 * 分享文字
	 */
	public String title;
	
	/**
	 * 分享图标
	 */
	public int res;

	public ShareData(String title, int res) {
		this.title = title;
		this.res = res;
	}
	
}

/*
 * Holds a one-element attribute id array; index 0 selects its only value, 2130771968.
 */
package com.torbelor.resources;

/**
 * @description: 自定义属性类
 */
public final class StyleableResources {
	public static final int[] CusListView = { 2130771968 };

	public static final int CusListView_enablePageCtrl = 0;
}

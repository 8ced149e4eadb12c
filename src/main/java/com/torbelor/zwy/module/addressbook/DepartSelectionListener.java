package com.torbelor.zwy.module.addressbook;

import android.view.View;

/**
 * Button callbacks for the department screen. Each one receives the clicked view.
 */
public interface DepartSelectionListener {

	/**
	 * 
	 * @Function：选中全部部门
	 * @param view
	 */
	public void onSelecteAll(View view);

	/**
	 * 
	 * @Function：清空全部选中部门
	 * @param view
	 */
	public void onClearSelecteAll(View view);

	/**
	 * 
	 * @Function：提交选择的部门
	 * @param view
	 */
	public void onSubmit(View view);

	/**
	 * 
	 * @Function：回到上级部门
	 * @param view
	 */
	public void onPreDepart(View view);

}

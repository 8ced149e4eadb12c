/*
 * Caches a row's TextView for EcListAdapter so recycled rows skip findViewById.
 */
package com.torbelor.zwy.module.login;

import android.widget.TextView;

class EcViewHolder
{
	TextView textView;
	final EcListAdapter adapter;

	EcViewHolder(EcListAdapter ecListAdapter)
	{
		this.adapter = ecListAdapter;
	}
}

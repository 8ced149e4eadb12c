/*
 * Handles a tap on an EC row. The tapped position indexes ecInfos, which matches the adapter's
 * order because the adapter is built from the same array. That EC's code becomes app.userId, and
 * the adapter is told to redraw so the check mark moves to the tapped row.
 */
package com.torbelor.zwy.module.login;

import android.view.View;
import android.widget.AdapterView;

class EcItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ChoseEcHandler chosenEcHandler;

	EcItemClickListener2(ChoseEcHandler chosenEcHandler) {
		this.chosenEcHandler = chosenEcHandler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.chosenEcHandler.activity.app.userId = this.chosenEcHandler.activity.ecInfos[position].getEccode();
		this.chosenEcHandler.activity.ecAdapter.setSelectedCode(this.chosenEcHandler.activity.app.userId);
		this.chosenEcHandler.activity.ecAdapter.notifyDataSetChanged();
	}
}

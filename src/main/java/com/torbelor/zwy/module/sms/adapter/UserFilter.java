/*
 * Narrows SelectableUserAdapter's users to those whose getSearchKey() contains the typed text.
 * performFiltering builds a new list from allUsers on Filter's worker thread without touching
 * shownUsers. publishResults then swaps that list into the adapter on the UI thread and refreshes
 * it.
 */
package com.torbelor.zwy.module.sms.adapter;

import android.widget.Filter;

import com.torbelor.zwy.entity.EcUserDto;
import com.torbelor.zwy.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class UserFilter extends Filter {

    final SelectableUserAdapter adapter;

    UserFilter(SelectableUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        this.adapter.filterStartTime = System.currentTimeMillis();
        String filterString = constraint.toString();

        FilterResults results = new FilterResults();
        ArrayList<EcUserDto> shownUsers = new ArrayList<EcUserDto>();
        if (this.adapter.allUsers != null && this.adapter.allUsers.size() != 0) {
            for (EcUserDto user : (List<EcUserDto>) this.adapter.allUsers) {
                // Uses plain String.contains, so matching is case-sensitive and an empty
                // constraint keeps every user.
                if (user.getSearchKey().contains(filterString)) shownUsers.add(user);
            }
        }
        long endTime = System.currentTimeMillis();
        LogUtils.logVerbose("YXD", "filter = " + filterString + " count = " +
                                   shownUsers.size() + " search cost =" + (endTime - this.adapter.filterStartTime));
        results.values = shownUsers;
        results.count = shownUsers.size();

        return results;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.filterEndTime = System.currentTimeMillis();
        // The previous filtered list is emptied before it is replaced. allUsers is never cleared,
        // because later filters read from it.
        if (this.adapter.shownUsers != null && this.adapter.shownUsers != this.adapter.allUsers) {
            this.adapter.shownUsers.clear();
        }
        // shownUsers now refers to the list built in performFiltering, which is a different object
        // from allUsers.
        this.adapter.shownUsers = (ArrayList<EcUserDto>) results.values;
        if (this.adapter.shownUsers != null)
            LogUtils.logVerbose("YXD", "time cost = " + (this.adapter.filterEndTime - this.adapter.filterStartTime) +
                                       " count = " + this.adapter.shownUsers.size());
        adapter.notifyDataSetChanged();
    }
}

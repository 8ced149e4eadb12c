/*
 * Fetches the member list on a worker thread using the stored phone and enterprise code. It stores
 * the list in the activity, then posts 1 when the list is non-null and 2 when it is null.
 */
package com.torbelor.zwy.personal.activity;

class LoadMembersTask implements Runnable {
	final FreeAddressBookActivity activity;
    private final int type;

	LoadMembersTask(FreeAddressBookActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	public void run() {
		
		activity.members = activity.memberService.getMembers(activity.personalInfo.getPhone(), activity.personalInfo.getEccode(), type);
				
		if (activity.members != null) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
		
	}
}

/*
 * Sends the new name for the member at selectedIndex through MemberService on a worker thread. A
 * return value of 0 counts as success and posts 3; any other value posts 4.
 */
package com.torbelor.zwy.personal.activity;

import com.torbelor.zwy.entity.Member;

/**
 * 更名任务
 * 
 */
 class RenameTask implements  Runnable {
	 final  FreeAddressBookActivity activity;

	 RenameTask(FreeAddressBookActivity activity){
		 this.activity = activity;
	 }
	public void run() {
		if (activity.memberService.updateMemberName(activity.personalInfo.getPhone(), activity.personalInfo.getEccode(),
				((Member) activity.members.get(activity.selectedIndex)).id,
				activity.newName) == 0) {
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.handler.sendEmptyMessage(4);
		}
		
	}
}

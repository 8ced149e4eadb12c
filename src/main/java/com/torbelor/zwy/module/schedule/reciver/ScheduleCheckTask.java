/*
 * One-shot timer task that ScheduleReciver schedules after each incoming schedule. It shows the
 * grouped notification only when its category list still has the size it had when the task was
 * created. A burst of arrivals therefore yields one notification, from the last task.
 */
package com.torbelor.zwy.module.schedule.reciver;

import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.util.List;
import java.util.TimerTask;

/**
 * 
 * File : ScheduleCheckTask.java Description : check notify schedule is complete
 * 
 */
class ScheduleCheckTask extends TimerTask {

	final ScheduleReciver receiver;
	/**
	 * The list size captured right after the triggering schedule was added.
	 */
	private int expectedSize = 0;

	// local container
	private List scheduleList = null;

	public ScheduleCheckTask(ScheduleReciver reciver, int expectedSize,
			List schedulList) {
		this.receiver = reciver;
		this.expectedSize = expectedSize;
		this.scheduleList = schedulList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {

		// Example: a second and a third schedule arrive within the 1000 ms delay; the task created
		// with size 2 sees size 3 and does nothing, while the task created with size 3 matches and
		// notifies. A list that was already flushed to empty fails the check, because
		// scheduleNotify always passes a size of at least 1.
		if (expectedSize == scheduleList.size() && (expectedSize > 0)) {

			// The first entry's type string, parsed as an integer, picks the notification id: 0 to
			// 16, 1 to 17, 2 to 18, 3 to 19; other values show nothing, and a non-numeric type
			// throws NumberFormatException.
			switch (Integer.valueOf(((Schedule) scheduleList.get(0)).getType())) {
			case 0:
				receiver.showNotification(scheduleList,
						16);
				break;

			case 1:
				receiver.showNotification(scheduleList,
						17);
				break;

			case 2:
				receiver.showNotification(scheduleList,
						18);
				break;

			case 3:
				receiver.showNotification(scheduleList,
						19);
				break;
			default:
				break;
			}
		}

		// Runs whether or not a notification was shown, marking this task done after its single
		// run.
		cancel();
	}
}

/*
 * Loads the schedule list in the background. After personal info is loaded, it requests all
 * schedules, checks the response code, parses the same XML into main.schedules, sorts it and sends
 * message 1. It then saves new upcoming schedules locally with alarms. A null reply, code -1 or
 * any exception sends 2.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.ScheduleXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;
import com.torbelor.zwy.http.HttpClientHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

    class ScheduleLoadTask implements Runnable {
	final ScheduleMain main;
	

	ScheduleLoadTask(ScheduleMain main) {
	    this.main = main;
	}

	public void run() {
	    try {
		main.loadPersonalInfo(main.context);		

		String xmlstr = HttpClientHelper.postXml(main,XmlWrapper.getScheduleData(main.app.userId,
			main.app.userPhone, "", 0, 0),null);
		LogUtils.logVerbose("YXD", "获取日程提醒返回 = " + xmlstr);
		if (xmlstr == null) {
		    main.handler.sendEmptyMessage(2);
		    return;
		}
		// The same reply string is parsed twice: here for the status code, and below for the
		// schedule list.
		main.respInfo = RespInfoXmlParser.getRespInfoXmlParser().parse(
			StringUtils.toInputStream(xmlstr));
		if (main.respInfo == null || main.respInfo.getRespCode() == -1) {
		    // 数据加载失败的处理
		    main.handler.sendEmptyMessage(2);
		    return;
		}
		main.schedules = new ArrayList<Schedule>();
		main.schedules.addAll(ScheduleXmlParser.getScheduleXmlParser()
			.parse(StringUtils.toInputStream(xmlstr)));
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(main.schedules);
		// Display is signalled before local saving, so the list can show while alarms and rows are
		// still being written; an exception in the loop below then sends 2 after 1.
		main.handler.sendEmptyMessage(1);

		// 存储到本地数据库
		List serverids = main.database.getSchedules();

		    // A schedule is skipped if its server id is already in what getSchedules returned or
		    // its days-left count is negative; schedule id 3 never gets an alarm or a saved row.
		    for (Schedule schedule : (List<Schedule>) main.schedules) {

			if (serverids.contains(schedule.getServerId()))
			    continue;
			int days = Integer.valueOf(ScheduleDateUtils.calculateDaysLeft(
				schedule.getTime().longValue(),
				schedule.getRepeatType()));
			if (days < 0)
			    continue;
			if (schedule.getScheduleId() != 3) {
			    main.alarmScheduler.scheduleNotification(schedule, false, 1);
			    main.database.saveSchedule(schedule);
			}
		    }
	    } catch (Exception e) {
		e.printStackTrace();
		main.handler.sendEmptyMessage(2);
	    }
	}
    }

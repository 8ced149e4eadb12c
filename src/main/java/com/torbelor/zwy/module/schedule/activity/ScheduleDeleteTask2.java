/*
 * Runs off the calling thread and reports only through messages. Message 4 marks the start. A
 * reply whose code is not -1 sends 5, then removes the alarm and the database row; a null reply,
 * code -1 or any exception sends 2.
 */
package com.torbelor.zwy.module.schedule.activity;

import com.torbelor.zwy.entity.RespInfo;
import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.xmlSAX.RespInfoXmlParser;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;
import com.torbelor.zwy.http.HttpClientHelper;

    /**
     * Deletes one schedule on the server, then from alarmScheduler and database. It reports only
     * through messages to main.handler.
     */
    class ScheduleDeleteTask2 implements Runnable {
	final ScheduleMain main;
	private final Schedule schedule;


	ScheduleDeleteTask2(ScheduleMain main, Schedule schedule) {
	    this.main = main;
	    this.schedule=schedule;
	}

	/*
	 * 删除日程
	 */
	    public void run() {
		// Sent before any network work, so the screen learns the delete has started even if the
		// request throws straight away.
		MessageUtils.sendMessage(main.handler, 4,
			null);
		try {
		String xmlstr = HttpClientHelper.postXml(main.context, XmlWrapper
		.schedule_delete(main.app.userId, main.app.userPhone,schedule.getAssigned(),schedule.getServerId(),schedule.getCreater()), null);
		RespInfo ri=RespInfoXmlParser.getRespInfoXmlParser().parse(StringUtils.toInputStream(xmlstr));
		
		// Local cleanup only follows a server success, so a failed request leaves both the alarm
		// and the stored row in place.
		if(ri!=null && ri.getRespCode()!=-1){
		    main.handler.sendEmptyMessage(5);
		    main.alarmScheduler.cancelNotification(schedule);		
		    main.database.deleteSchedule(schedule);
		}else{
		   	main.handler.sendEmptyMessage(2);
		}

		} catch (Exception e) {
		    main.handler.sendEmptyMessage(2);		    
		    e.printStackTrace();
		}		
	    }

	   
	}

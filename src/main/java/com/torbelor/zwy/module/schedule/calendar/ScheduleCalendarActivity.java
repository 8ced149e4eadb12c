/*
 * Shows a full-screen calendar in one of two modes, chosen by the "calendar_type" intent extra.
 * With no extra, it titles the screen with the current month. After a 500 ms delay it hands the
 * hard-coded month pages in CALENDAR_ROWS to a loader, and wires the previous/next arrows, the
 * title and page-swipe events to listener objects that call back into this activity. With the
 * extra present, it shows one holiday image page picked by the "greet_type" extra, hides the
 * arrows, and lets the title open a drop-down of holiday names. Both modes share the title view,
 * the ScrollLayout page container and one lazily built PopupWindow, while onPause and onResume
 * flip a static background flag on MessageService.
 */
package com.torbelor.zwy.module.schedule.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.service.MessageService;
import com.torbelor.zwy.utils.AppUtils;

import java.util.Calendar;

/**
 * The lint suppression covers the anonymous-style Handler field below, which is created on the
 * thread that constructs the activity and is used only to post the delayed page loader.
 */
@SuppressLint("HandlerLeak")
public class ScheduleCalendarActivity extends Activity {
	
	/**
	 * Cell suffixes are appended to a "yyyy/MM/dd" date to form "date,flag,flag,flag,flag,label".
	 * The *_CELL_FLAGS variants carry a full suffix whose label is "0". The *_END_FLAGS variants
	 * stop after the fourth flag and a trailing comma, so the caller appends the label. For
	 * example, "2016/02/02" + TYPE_THREE_END_FLAGS + "湿地日" gives "2016/02/02,0,0,0,3,湿地日".
	 */
	public static String DEFAULT_CELL_FLAGS = ",0,0,0,0,0";
	public static String TYPE_TWO_CELL_FLAGS = ",0,0,2,0,0";
	public static String TYPE_ONE_CELL_FLAGS = ",0,0,1,0,0";
	public static String TYPE_THREE_CELL_FLAGS = ",0,0,3,0,0";
	/**
	 * END variants must always be followed by a label string; used alone they leave an empty sixth
	 * field, unlike the CELL variants.
	 */
	public static String TYPE_FOUR_END_FLAGS = ",0,0,0,4,";
	public static String TYPE_THREE_END_FLAGS = ",0,0,0,3,";
	public static String TYPE_ONE_END_FLAGS = ",0,0,1,1,";
	public static String TYPE_TWO_END_FLAGS = ",0,0,1,2,";
	
	// One page of 42 day cells per month: "date,flag,flag,flag,flag,label"
	final static String[][] CALENDAR_ROWS = {
		{ "2015/12/28" + TYPE_ONE_CELL_FLAGS, "2015/12/29" + TYPE_ONE_CELL_FLAGS, "2015/12/30" + TYPE_ONE_CELL_FLAGS,
			"2015/12/31" + TYPE_ONE_CELL_FLAGS, "2016/01/01,4,4,2,4,元旦", "2016/01/02,4,4,2,4,0", "2016/01/03,4,4,2,4,0",
			"2016/01/04" + DEFAULT_CELL_FLAGS, "2016/01/05" + DEFAULT_CELL_FLAGS, "2016/01/06,0,0,0,3,小寒",
			"2016/01/07" + DEFAULT_CELL_FLAGS, "2016/01/08" + DEFAULT_CELL_FLAGS, "2016/01/09" + TYPE_TWO_CELL_FLAGS,
			"2016/01/10" + TYPE_TWO_CELL_FLAGS, "2016/01/11" + DEFAULT_CELL_FLAGS, "2016/01/12" + DEFAULT_CELL_FLAGS,
			"2016/01/13" + DEFAULT_CELL_FLAGS, "2016/01/14" + DEFAULT_CELL_FLAGS, "2016/01/15" + DEFAULT_CELL_FLAGS,
			"2016/01/16" + TYPE_TWO_CELL_FLAGS, "2016/01/17,0,0,2,4,腊八节", "2016/01/18" + DEFAULT_CELL_FLAGS,
			"2016/01/19" + DEFAULT_CELL_FLAGS, "2016/01/20,0,0,0,3,大寒", "2016/01/21" + DEFAULT_CELL_FLAGS,
			"2016/01/22" + DEFAULT_CELL_FLAGS, "2016/01/23" + TYPE_TWO_CELL_FLAGS, "2016/01/24" + TYPE_TWO_CELL_FLAGS,
			"2016/01/25" + DEFAULT_CELL_FLAGS, "2016/01/26" + DEFAULT_CELL_FLAGS, "2016/01/27" + DEFAULT_CELL_FLAGS,
			"2016/01/28" + DEFAULT_CELL_FLAGS, "2016/01/29" + DEFAULT_CELL_FLAGS, "2016/01/30" + TYPE_TWO_CELL_FLAGS,
			"2016/01/31" + TYPE_TWO_CELL_FLAGS, "2016/02/01" + TYPE_ONE_CELL_FLAGS, "2016/02/02,0,0,1,1,湿地日",
			"2016/02/03" + TYPE_ONE_CELL_FLAGS, "2016/02/04,0,0,1,1,立春", "2016/02/05" + TYPE_ONE_CELL_FLAGS,
			"2016/02/06,1,1,3,0,0", "2016/02/07,2,2,3,2,除夕" },
		
		{ "2016/01/25" + TYPE_ONE_CELL_FLAGS, "2016/01/26" + TYPE_ONE_CELL_FLAGS, "2016/01/27" + TYPE_ONE_CELL_FLAGS,
			"2016/01/28" + TYPE_ONE_CELL_FLAGS, "2016/01/29" + TYPE_ONE_CELL_FLAGS, "2016/01/30" + TYPE_THREE_CELL_FLAGS,
			"2016/01/31" + TYPE_THREE_CELL_FLAGS, "2016/02/01" + DEFAULT_CELL_FLAGS,
			"2016/02/02" + TYPE_THREE_END_FLAGS + "湿地日", "2016/02/03" + DEFAULT_CELL_FLAGS,
			"2016/02/04" + TYPE_THREE_END_FLAGS + "立春", "2016/02/05" + DEFAULT_CELL_FLAGS,
			"2016/02/06,3,3,2,0,0", "2016/02/07,4,4,2,4,除夕", "2016/02/08,4,4,2,4,春节",
			"2016/02/09,4,4,2,4,0", "2016/02/10,4,4,2,4,0", "2016/02/11,4,4,2,4,0", "2016/02/12,4,4,2,4,0",
			"2016/02/13,4,4,2,4,0", "2016/02/14,3,3,2,1,情人节", "2016/02/15" + DEFAULT_CELL_FLAGS,
			"2016/02/16" + DEFAULT_CELL_FLAGS, "2016/02/17" + DEFAULT_CELL_FLAGS,
			"2016/02/18" + DEFAULT_CELL_FLAGS, "2016/02/19" + TYPE_THREE_END_FLAGS + "雨水",
			"2016/02/20" + TYPE_TWO_CELL_FLAGS, "2016/02/21" + TYPE_TWO_CELL_FLAGS,
			"2016/02/22" + TYPE_THREE_END_FLAGS + "元宵节", "2016/02/23" + DEFAULT_CELL_FLAGS,
			"2016/02/24" + DEFAULT_CELL_FLAGS, "2016/02/25" + DEFAULT_CELL_FLAGS,
			"2016/02/26" + DEFAULT_CELL_FLAGS, "2016/02/27" + TYPE_TWO_CELL_FLAGS,
			"2016/02/28" + TYPE_TWO_CELL_FLAGS, "2016/02/29" + DEFAULT_CELL_FLAGS,
			"2016/03/01" + TYPE_ONE_CELL_FLAGS, "2016/03/02" + TYPE_ONE_CELL_FLAGS,
			"2016/03/03" + TYPE_ONE_CELL_FLAGS, "2016/03/04" + TYPE_ONE_CELL_FLAGS,
			"2016/03/05,0,0,3,1,惊蛰", "2016/03/06" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/02/29" + TYPE_ONE_CELL_FLAGS, "2016/03/01" + DEFAULT_CELL_FLAGS,
			"2016/03/02" + DEFAULT_CELL_FLAGS, "2016/03/03" + DEFAULT_CELL_FLAGS,
			"2016/03/04" + DEFAULT_CELL_FLAGS, "2016/03/05,0,0,2,3,惊蛰",
			"2016/03/06" + TYPE_TWO_CELL_FLAGS, "2016/03/07" + DEFAULT_CELL_FLAGS,
			"2016/03/08" + TYPE_THREE_END_FLAGS + "妇女节", "2016/03/09" + DEFAULT_CELL_FLAGS,
			"2016/03/10" + DEFAULT_CELL_FLAGS, "2016/03/11" + DEFAULT_CELL_FLAGS,
			"2016/03/12,0,0,2,3,植树节", "2016/03/13" + TYPE_TWO_CELL_FLAGS,
			"2016/03/14" + DEFAULT_CELL_FLAGS, "2016/03/15" + DEFAULT_CELL_FLAGS,
			"2016/03/16" + DEFAULT_CELL_FLAGS, "2016/03/17" + DEFAULT_CELL_FLAGS,
			"2016/03/18" + DEFAULT_CELL_FLAGS, "2016/03/19" + TYPE_TWO_CELL_FLAGS,
			"2016/03/20,0,0,2,3,春分", "2016/03/21" + DEFAULT_CELL_FLAGS,
			"2016/03/22" + DEFAULT_CELL_FLAGS, "2016/03/23" + DEFAULT_CELL_FLAGS,
			"2016/03/24" + DEFAULT_CELL_FLAGS, "2016/03/25" + DEFAULT_CELL_FLAGS,
			"2016/03/26" + TYPE_TWO_CELL_FLAGS, "2016/03/27" + TYPE_TWO_CELL_FLAGS,
			"2016/03/28" + DEFAULT_CELL_FLAGS, "2016/03/29" + DEFAULT_CELL_FLAGS,
			"2016/03/30" + DEFAULT_CELL_FLAGS, "2016/03/31" + DEFAULT_CELL_FLAGS,
			"2016/04/01,0,0,1,1,愚人节", "2016/04/02,2,2,3,2,0", "2016/04/03,2,2,3,2,0",
			"2016/04/04,2,2,3,2,清明节", "2016/04/05" + TYPE_ONE_CELL_FLAGS,
			"2016/04/06" + TYPE_ONE_CELL_FLAGS, "2016/04/07" + TYPE_ONE_CELL_FLAGS,
			"2016/04/08" + TYPE_ONE_CELL_FLAGS, "2016/04/09" + TYPE_THREE_CELL_FLAGS,
			"2016/04/10" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/03/28" + TYPE_ONE_CELL_FLAGS, "2016/03/29" + TYPE_ONE_CELL_FLAGS,
			"2016/03/30" + TYPE_ONE_CELL_FLAGS, "2016/03/31" + TYPE_ONE_CELL_FLAGS,
			"2016/04/01" + TYPE_THREE_END_FLAGS + "愚人节", "2016/04/02,4,4,2,4,0",
			"2016/04/03,4,4,2,4,0", "2016/04/04,4,4,2,4,清明节", "2016/04/05" + DEFAULT_CELL_FLAGS,
			"2016/04/06" + DEFAULT_CELL_FLAGS, "2016/04/07" + DEFAULT_CELL_FLAGS,
			"2016/04/08" + DEFAULT_CELL_FLAGS, "2016/04/09" + TYPE_TWO_CELL_FLAGS,
			"2016/04/10" + TYPE_TWO_CELL_FLAGS, "2016/04/11" + DEFAULT_CELL_FLAGS,
			"2016/04/12" + DEFAULT_CELL_FLAGS, "2016/04/13" + DEFAULT_CELL_FLAGS,
			"2016/04/14" + DEFAULT_CELL_FLAGS, "2016/04/15" + DEFAULT_CELL_FLAGS,
			"2016/04/16" + TYPE_TWO_CELL_FLAGS, "2016/04/17" + TYPE_TWO_CELL_FLAGS,
			"2016/04/18" + DEFAULT_CELL_FLAGS, "2016/04/19" + TYPE_THREE_END_FLAGS + "谷雨",
			"2016/04/20" + DEFAULT_CELL_FLAGS, "2016/04/21" + DEFAULT_CELL_FLAGS,
			"2016/04/22" + TYPE_THREE_END_FLAGS + "地球日", "2016/04/23" + TYPE_TWO_CELL_FLAGS,
			"2016/04/24" + TYPE_TWO_CELL_FLAGS, "2016/04/25" + DEFAULT_CELL_FLAGS,
			"2016/04/26" + DEFAULT_CELL_FLAGS, "2016/04/27" + DEFAULT_CELL_FLAGS,
			"2016/04/28" + DEFAULT_CELL_FLAGS, "2016/04/29" + DEFAULT_CELL_FLAGS,
			"2016/04/30,4,4,2,4,0", "2016/05/01,2,2,3,2,劳动节", "2016/05/02,2,2,3,2,0",
			"2016/05/03" + TYPE_ONE_CELL_FLAGS, "2016/05/04,0,0,1,1,青年节",
			"2016/05/05,0,0,1,1,立夏", "2016/05/06" + TYPE_ONE_CELL_FLAGS,
			"2016/05/07" + TYPE_THREE_CELL_FLAGS, "2016/05/08,0,0,3,1,母亲节" },
		
		{ "2016/04/25" + TYPE_ONE_CELL_FLAGS, "2016/04/26" + TYPE_ONE_CELL_FLAGS,
			"2016/04/27" + TYPE_ONE_CELL_FLAGS, "2016/04/28" + TYPE_ONE_CELL_FLAGS,
			"2016/04/29" + TYPE_ONE_CELL_FLAGS, "2016/04/30,2,2,3,2,0", "2016/05/01,4,4,2,4,劳动节",
			"2016/05/02,4,4,2,4,0", "2016/05/03" + DEFAULT_CELL_FLAGS,
			"2016/05/04" + TYPE_THREE_END_FLAGS + "青年节",
			"2016/05/05" + TYPE_THREE_END_FLAGS + "立夏", "2016/05/06" + DEFAULT_CELL_FLAGS,
			"2016/05/07" + TYPE_TWO_CELL_FLAGS, "2016/05/08,0,0,2,3,母亲节",
			"2016/05/09" + DEFAULT_CELL_FLAGS, "2016/05/10" + DEFAULT_CELL_FLAGS,
			"2016/05/11" + DEFAULT_CELL_FLAGS, "2016/05/12" + DEFAULT_CELL_FLAGS,
			"2016/05/13" + DEFAULT_CELL_FLAGS, "2016/05/14" + TYPE_TWO_CELL_FLAGS,
			"2016/05/15" + TYPE_TWO_CELL_FLAGS, "2016/05/16" + DEFAULT_CELL_FLAGS,
			"2016/05/17" + DEFAULT_CELL_FLAGS, "2016/05/18" + DEFAULT_CELL_FLAGS,
			"2016/05/19" + DEFAULT_CELL_FLAGS, "2016/05/20" + TYPE_THREE_END_FLAGS + "小满",
			"2016/05/21" + TYPE_TWO_CELL_FLAGS, "2016/05/22" + TYPE_TWO_CELL_FLAGS,
			"2016/05/23" + DEFAULT_CELL_FLAGS, "2016/05/24" + DEFAULT_CELL_FLAGS,
			"2016/05/25" + DEFAULT_CELL_FLAGS, "2016/05/26" + DEFAULT_CELL_FLAGS,
			"2016/05/27" + DEFAULT_CELL_FLAGS, "2016/05/28" + TYPE_TWO_CELL_FLAGS,
			"2016/05/29" + TYPE_TWO_CELL_FLAGS, "2016/05/30" + DEFAULT_CELL_FLAGS,
			"2016/05/31" + DEFAULT_CELL_FLAGS, "2016/06/01" + TYPE_ONE_END_FLAGS + "儿童节",
			"2016/06/02" + TYPE_ONE_CELL_FLAGS, "2016/06/03" + TYPE_ONE_CELL_FLAGS,
			"2016/06/04" + TYPE_THREE_CELL_FLAGS, "2016/06/05" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/05/30" + TYPE_ONE_CELL_FLAGS, "2016/05/31" + TYPE_ONE_CELL_FLAGS,
			"2016/06/01" + TYPE_THREE_END_FLAGS + "儿童节", "2016/06/02" + DEFAULT_CELL_FLAGS,
			"2016/06/03" + DEFAULT_CELL_FLAGS, "2016/06/04" + TYPE_TWO_CELL_FLAGS,
			"2016/06/05" + TYPE_TWO_CELL_FLAGS, "2016/06/06" + DEFAULT_CELL_FLAGS,
			"2016/06/07" + DEFAULT_CELL_FLAGS, "2016/06/08" + DEFAULT_CELL_FLAGS,
			"2016/06/09,4,4,2,4,端午节", "2016/06/10,4,4,2,4,0", "2016/06/11,4,4,2,4,0",
			"2016/06/12,3,3,2,0,0", "2016/06/13" + DEFAULT_CELL_FLAGS,
			"2016/06/14" + DEFAULT_CELL_FLAGS, "2016/06/15" + DEFAULT_CELL_FLAGS,
			"2016/06/16" + DEFAULT_CELL_FLAGS, "2016/06/17" + DEFAULT_CELL_FLAGS,
			"2016/06/18" + TYPE_TWO_CELL_FLAGS, "2016/06/19,0,0,2,3,父亲节",
			"2016/06/20" + DEFAULT_CELL_FLAGS, "2016/06/21" + TYPE_THREE_END_FLAGS + "夏至",
			"2016/06/22" + DEFAULT_CELL_FLAGS, "2016/06/23" + DEFAULT_CELL_FLAGS,
			"2016/06/24" + DEFAULT_CELL_FLAGS, "2016/06/25" + TYPE_TWO_CELL_FLAGS,
			"2016/06/26" + TYPE_TWO_CELL_FLAGS, "2016/06/27" + DEFAULT_CELL_FLAGS,
			"2016/06/28" + DEFAULT_CELL_FLAGS, "2016/06/29" + DEFAULT_CELL_FLAGS,
			"2016/06/30" + DEFAULT_CELL_FLAGS, "2016/07/01,0,0,1,1,建党节",
			"2016/07/02" + TYPE_THREE_CELL_FLAGS, "2016/07/03" + TYPE_THREE_CELL_FLAGS,
			"2016/07/04" + TYPE_ONE_CELL_FLAGS, "2016/07/05" + TYPE_ONE_CELL_FLAGS,
			"2016/07/06" + TYPE_ONE_CELL_FLAGS, "2016/07/07" + TYPE_ONE_END_FLAGS + "小暑",
			"2016/07/08" + TYPE_ONE_CELL_FLAGS, "2016/07/09" + TYPE_THREE_CELL_FLAGS,
			"2016/07/10" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/06/27" + TYPE_ONE_CELL_FLAGS, "2016/06/28" + TYPE_ONE_CELL_FLAGS,
			"2016/06/29" + TYPE_ONE_CELL_FLAGS, "2016/06/30" + TYPE_ONE_CELL_FLAGS,
			"2016/07/01" + TYPE_THREE_END_FLAGS + "建党节", "2016/07/02" + TYPE_TWO_CELL_FLAGS,
			"2016/07/03" + TYPE_TWO_CELL_FLAGS, "2016/07/04" + DEFAULT_CELL_FLAGS,
			"2016/07/05" + DEFAULT_CELL_FLAGS, "2016/07/06" + DEFAULT_CELL_FLAGS,
			"2016/07/07" + TYPE_THREE_END_FLAGS + "小暑", "2016/07/08" + DEFAULT_CELL_FLAGS,
			"2016/07/09" + TYPE_TWO_CELL_FLAGS, "2016/07/10" + TYPE_TWO_CELL_FLAGS,
			"2016/07/11" + DEFAULT_CELL_FLAGS, "2016/07/12" + DEFAULT_CELL_FLAGS,
			"2016/07/13" + DEFAULT_CELL_FLAGS, "2016/07/14" + DEFAULT_CELL_FLAGS,
			"2016/07/15" + DEFAULT_CELL_FLAGS, "2016/07/16" + TYPE_TWO_CELL_FLAGS,
			"2016/07/17" + TYPE_TWO_CELL_FLAGS, "2016/07/18" + DEFAULT_CELL_FLAGS,
			"2016/07/19" + DEFAULT_CELL_FLAGS, "2016/07/20" + DEFAULT_CELL_FLAGS,
			"2016/07/21" + DEFAULT_CELL_FLAGS, "2016/07/22" + TYPE_THREE_END_FLAGS + "大暑",
			"2016/07/23" + TYPE_TWO_CELL_FLAGS, "2016/07/24" + TYPE_TWO_CELL_FLAGS,
			"2016/07/25" + DEFAULT_CELL_FLAGS, "2016/07/26" + DEFAULT_CELL_FLAGS,
			"2016/07/27" + DEFAULT_CELL_FLAGS, "2016/07/28" + DEFAULT_CELL_FLAGS,
			"2016/07/29" + DEFAULT_CELL_FLAGS, "2016/07/30" + TYPE_TWO_CELL_FLAGS,
			"2016/07/31" + TYPE_TWO_CELL_FLAGS, "2016/08/01" + TYPE_ONE_END_FLAGS + "建军节",
			"2016/08/02" + TYPE_ONE_CELL_FLAGS, "2016/08/03" + TYPE_ONE_CELL_FLAGS,
			"2016/08/04" + TYPE_ONE_CELL_FLAGS, "2016/08/05" + TYPE_ONE_CELL_FLAGS,
			"2016/08/06" + TYPE_THREE_CELL_FLAGS, "2016/08/07,0,0,3,1,立秋" },
		
		{ "2016/08/01" + TYPE_THREE_END_FLAGS + "建军节",
			"2016/08/02" + DEFAULT_CELL_FLAGS, "2016/08/03" + DEFAULT_CELL_FLAGS,
			"2016/08/04" + DEFAULT_CELL_FLAGS, "2016/08/05" + DEFAULT_CELL_FLAGS,
			"2016/08/06" + TYPE_TWO_CELL_FLAGS, "2016/08/07,0,0,2,3,立秋",
			"2016/08/08" + DEFAULT_CELL_FLAGS, "2016/08/09" + TYPE_THREE_END_FLAGS + "七夕节",
			"2016/08/10" + DEFAULT_CELL_FLAGS, "2016/08/11" + DEFAULT_CELL_FLAGS,
			"2016/08/12" + DEFAULT_CELL_FLAGS, "2016/08/13" + TYPE_TWO_CELL_FLAGS,
			"2016/08/14" + TYPE_TWO_CELL_FLAGS, "2016/08/15" + DEFAULT_CELL_FLAGS,
			"2016/08/16" + DEFAULT_CELL_FLAGS, "2016/08/17" + DEFAULT_CELL_FLAGS,
			"2016/08/18" + DEFAULT_CELL_FLAGS, "2016/08/19" + DEFAULT_CELL_FLAGS,
			"2016/08/20" + TYPE_TWO_CELL_FLAGS, "2016/08/21" + TYPE_TWO_CELL_FLAGS,
			"2016/08/22" + DEFAULT_CELL_FLAGS, "2016/08/23" + TYPE_THREE_END_FLAGS + "处暑",
			"2016/08/24" + DEFAULT_CELL_FLAGS, "2016/08/25" + DEFAULT_CELL_FLAGS,
			"2016/08/26" + DEFAULT_CELL_FLAGS, "2016/08/27" + TYPE_TWO_CELL_FLAGS,
			"2016/08/28" + TYPE_TWO_CELL_FLAGS, "2016/08/29" + DEFAULT_CELL_FLAGS,
			"2016/08/30" + DEFAULT_CELL_FLAGS, "2016/08/31" + DEFAULT_CELL_FLAGS,
			"2016/09/01" + TYPE_ONE_CELL_FLAGS, "2016/09/02" + TYPE_ONE_CELL_FLAGS,
			"2016/09/03" + TYPE_THREE_CELL_FLAGS, "2016/09/04" + TYPE_THREE_CELL_FLAGS,
			"2016/09/05" + TYPE_ONE_CELL_FLAGS, "2016/09/06" + TYPE_ONE_CELL_FLAGS,
			"2016/09/07" + TYPE_ONE_END_FLAGS + "白露", "2016/09/08" + TYPE_ONE_CELL_FLAGS,
			"2016/09/09" + TYPE_ONE_CELL_FLAGS, "2016/09/10,0,0,3,1,教师节",
			"2016/09/11" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/08/29" + TYPE_ONE_CELL_FLAGS, "2016/08/30" + TYPE_ONE_CELL_FLAGS,
			"2016/08/31" + TYPE_ONE_CELL_FLAGS, "2016/09/01" + DEFAULT_CELL_FLAGS,
			"2016/09/02" + DEFAULT_CELL_FLAGS, "2016/09/03" + TYPE_TWO_CELL_FLAGS,
			"2016/09/04" + TYPE_TWO_CELL_FLAGS, "2016/09/05" + DEFAULT_CELL_FLAGS,
			"2016/09/06" + DEFAULT_CELL_FLAGS, "2016/09/07" + TYPE_THREE_END_FLAGS + "白露",
			"2016/09/08" + DEFAULT_CELL_FLAGS, "2016/09/09" + DEFAULT_CELL_FLAGS,
			"2016/09/10,0,0,2,3,教师节", "2016/09/11" + TYPE_TWO_CELL_FLAGS,
			"2016/09/12" + DEFAULT_CELL_FLAGS, "2016/09/13" + DEFAULT_CELL_FLAGS,
			"2016/09/14" + DEFAULT_CELL_FLAGS, "2016/09/15,4,4,2,4,中秋节", "2016/09/16,4,4,2,4,0",
			"2016/09/17,4,4,2,4,0", "2016/09/18,3,3,2,0,0", "2016/09/19" + DEFAULT_CELL_FLAGS,
			"2016/09/20" + DEFAULT_CELL_FLAGS, "2016/09/21" + DEFAULT_CELL_FLAGS,
			"2016/09/22" + TYPE_THREE_END_FLAGS + "秋分", "2016/09/23" + DEFAULT_CELL_FLAGS,
			"2016/09/24" + TYPE_TWO_CELL_FLAGS, "2016/09/25" + TYPE_TWO_CELL_FLAGS,
			"2016/09/26" + DEFAULT_CELL_FLAGS, "2016/09/27" + DEFAULT_CELL_FLAGS,
			"2016/09/28" + DEFAULT_CELL_FLAGS, "2016/09/29" + DEFAULT_CELL_FLAGS,
			"2016/09/30" + DEFAULT_CELL_FLAGS, "2016/10/01,2,2,3,2,国庆节", "2016/10/02,2,2,3,2,0",
			"2016/10/03,2,2,3,2,0", "2016/10/04,2,2,3,2,0", "2016/10/05,2,2,3,2,0", "2016/10/06,2,2,3,2,0",
			"2016/10/07,2,2,3,2,0", "2016/10/08,1,1,3,1,寒露", "2016/10/09,1,1,3,1,重阳节" },
		
		{ "2016/09/26" + TYPE_ONE_CELL_FLAGS, "2016/09/27" + TYPE_ONE_CELL_FLAGS,
			"2016/09/28" + TYPE_ONE_CELL_FLAGS, "2016/09/29" + TYPE_ONE_CELL_FLAGS,
			"2016/09/30" + TYPE_ONE_CELL_FLAGS, "2016/10/01,4,4,2,4,国庆节", "2016/10/02,4,4,2,4,0",
			"2016/10/03,4,4,2,4,0", "2016/10/04,4,4,2,4,0", "2016/10/05,4,4,2,4,0", "2016/10/06,4,4,2,4,0",
			"2016/10/07,4,4,2,4,0", "2016/10/08,3,3,2,3,寒露", "2016/10/09,3,3,2,3,重阳节",
			"2016/10/10" + DEFAULT_CELL_FLAGS, "2016/10/11" + DEFAULT_CELL_FLAGS,
			"2016/10/12" + DEFAULT_CELL_FLAGS, "2016/10/13" + DEFAULT_CELL_FLAGS,
			"2016/10/14" + DEFAULT_CELL_FLAGS, "2016/10/15" + TYPE_TWO_CELL_FLAGS,
			"2016/10/16" + TYPE_TWO_CELL_FLAGS, "2016/10/17" + DEFAULT_CELL_FLAGS,
			"2016/10/18" + DEFAULT_CELL_FLAGS, "2016/10/19" + DEFAULT_CELL_FLAGS,
			"2016/10/20" + DEFAULT_CELL_FLAGS, "2016/10/21" + DEFAULT_CELL_FLAGS,
			"2016/10/22" + TYPE_TWO_CELL_FLAGS, "2016/10/23,0,0,2,3,霜降",
			"2016/10/24" + DEFAULT_CELL_FLAGS, "2016/10/25" + DEFAULT_CELL_FLAGS,
			"2016/10/26" + DEFAULT_CELL_FLAGS, "2016/10/27" + DEFAULT_CELL_FLAGS,
			"2016/10/28" + DEFAULT_CELL_FLAGS, "2016/10/29" + TYPE_TWO_CELL_FLAGS,
			"2016/10/30" + TYPE_TWO_CELL_FLAGS, "2016/10/31" + DEFAULT_CELL_FLAGS,
			"2016/11/01" + TYPE_ONE_CELL_FLAGS, "2016/11/02" + TYPE_ONE_CELL_FLAGS,
			"2016/11/03" + TYPE_ONE_CELL_FLAGS, "2016/11/04" + TYPE_ONE_CELL_FLAGS,
			"2016/11/05" + TYPE_THREE_CELL_FLAGS, "2016/11/06" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/10/31" + TYPE_ONE_CELL_FLAGS, "2016/11/01" + DEFAULT_CELL_FLAGS,
			"2016/11/02" + DEFAULT_CELL_FLAGS, "2016/11/03" + DEFAULT_CELL_FLAGS,
			"2016/11/04" + DEFAULT_CELL_FLAGS, "2016/11/05" + TYPE_TWO_CELL_FLAGS,
			"2016/11/06" + TYPE_TWO_CELL_FLAGS, "2016/11/07" + TYPE_THREE_END_FLAGS + "立冬",
			"2016/11/08" + DEFAULT_CELL_FLAGS, "2016/11/09" + DEFAULT_CELL_FLAGS,
			"2016/11/10" + DEFAULT_CELL_FLAGS, "2016/11/11" + DEFAULT_CELL_FLAGS,
			"2016/11/12" + TYPE_TWO_CELL_FLAGS, "2016/11/13" + TYPE_TWO_CELL_FLAGS,
			"2016/11/14" + DEFAULT_CELL_FLAGS, "2016/11/15" + DEFAULT_CELL_FLAGS,
			"2016/11/16" + DEFAULT_CELL_FLAGS, "2016/11/17" + DEFAULT_CELL_FLAGS,
			"2016/11/18" + DEFAULT_CELL_FLAGS, "2016/11/19" + TYPE_TWO_CELL_FLAGS,
			"2016/11/20" + TYPE_TWO_CELL_FLAGS, "2016/11/21" + DEFAULT_CELL_FLAGS,
			"2016/11/22" + TYPE_THREE_END_FLAGS + "小雪", "2016/11/23" + DEFAULT_CELL_FLAGS,
			"2016/11/24" + DEFAULT_CELL_FLAGS, "2016/11/25" + DEFAULT_CELL_FLAGS,
			"2016/11/26" + TYPE_TWO_CELL_FLAGS, "2016/11/27" + TYPE_TWO_CELL_FLAGS,
			"2016/11/28" + DEFAULT_CELL_FLAGS, "2016/11/29" + DEFAULT_CELL_FLAGS,
			"2016/11/30" + DEFAULT_CELL_FLAGS, "2016/12/01" + TYPE_ONE_CELL_FLAGS,
			"2016/12/02" + TYPE_ONE_CELL_FLAGS, "2016/12/03" + TYPE_THREE_CELL_FLAGS,
			"2016/12/04" + TYPE_THREE_CELL_FLAGS, "2016/12/05" + TYPE_ONE_CELL_FLAGS,
			"2016/12/06" + TYPE_ONE_CELL_FLAGS, "2016/12/07" + TYPE_ONE_END_FLAGS + "大雪",
			"2016/12/08" + TYPE_ONE_CELL_FLAGS, "2016/12/09" + TYPE_ONE_CELL_FLAGS,
			"2016/12/10" + TYPE_THREE_CELL_FLAGS, "2016/12/11" + TYPE_THREE_CELL_FLAGS },
		
		{ "2016/11/28" + TYPE_ONE_CELL_FLAGS, "2016/11/29" + TYPE_ONE_CELL_FLAGS,
			"2016/11/30" + TYPE_ONE_CELL_FLAGS, "2016/12/01" + DEFAULT_CELL_FLAGS,
			"2016/12/02" + DEFAULT_CELL_FLAGS, "2016/12/03" + TYPE_TWO_CELL_FLAGS,
			"2016/12/04" + TYPE_TWO_CELL_FLAGS, "2016/12/05" + DEFAULT_CELL_FLAGS,
			"2016/12/06" + DEFAULT_CELL_FLAGS, "2016/12/07" + TYPE_THREE_END_FLAGS + "大雪",
			"2016/12/08" + DEFAULT_CELL_FLAGS, "2016/12/09" + DEFAULT_CELL_FLAGS,
			"2016/12/10" + TYPE_TWO_CELL_FLAGS, "2016/12/11" + TYPE_TWO_CELL_FLAGS,
			"2016/12/12" + DEFAULT_CELL_FLAGS, "2016/12/13" + DEFAULT_CELL_FLAGS,
			"2016/12/14" + DEFAULT_CELL_FLAGS, "2016/12/15" + DEFAULT_CELL_FLAGS,
			"2016/12/16" + DEFAULT_CELL_FLAGS, "2016/12/17" + TYPE_TWO_CELL_FLAGS,
			"2016/12/18" + TYPE_TWO_CELL_FLAGS, "2016/12/19" + DEFAULT_CELL_FLAGS,
			"2016/12/20" + DEFAULT_CELL_FLAGS, "2016/12/21" + TYPE_THREE_END_FLAGS + "冬至",
			"2016/12/22" + DEFAULT_CELL_FLAGS, "2016/12/23" + DEFAULT_CELL_FLAGS,
			"2016/12/24,0,0,2,3,平安夜", "2016/12/25,0,0,2,3,圣诞节",
			"2016/12/26" + DEFAULT_CELL_FLAGS, "2016/12/27" + DEFAULT_CELL_FLAGS,
			"2016/12/28" + DEFAULT_CELL_FLAGS, "2016/12/29" + DEFAULT_CELL_FLAGS,
			"2016/12/30" + DEFAULT_CELL_FLAGS, "2016/12/31" + TYPE_TWO_CELL_FLAGS,
			"2017/01/01,2,2,3,2,元旦节", "2017/01/02,2,2,3,2,0", "2017/01/03,2,2,3,2,0",
			"2017/01/04" + TYPE_ONE_CELL_FLAGS, "2017/01/05" + TYPE_ONE_END_FLAGS + "腊八节",
			"2017/01/06" + TYPE_ONE_CELL_FLAGS, "2017/01/07" + TYPE_THREE_CELL_FLAGS,
			"2017/01/08" + TYPE_THREE_CELL_FLAGS }
  	};

  	/**
  	 * Indexed two ways: by Calendar.MONTH (0 for January) when picking the initial title, and by
  	 * list position in the month drop-down. Position i therefore has to line up with page i of
  	 * CALENDAR_ROWS. Every entry is a 2016 month, matching the pages.
  	 */
  	static final String MONTH_TITLES[] = { "2016年1月", "2016年2月", "2016年3月", "2016年4月",
		"2016年5月", "2016年6月", "2016年7月", "2016年8月", "2016年9月", "2016年10月", "2016年11月",
		"2016年12月"};
  	
  	/**
  	 * Position i names the image at HOLIDAY_IMAGES[i]. mapHolidayIndex returns indexes into both
  	 * arrays, and the holiday drop-down lists these names in this order, so reordering one array
  	 * means reordering the other and the switch cases.
  	 */
  	final static String HOLIDAY_NAMES[] = {"元旦节", "春节", "清明节", "劳动节", "端午节", "中秋节", "国庆节"};
  	/**
  	 * A single listener instance serves the previous arrow, the next arrow and the month title in
  	 * month mode. It holds this activity so it can call back into it, for example to open the
  	 * month popup.
  	 */
  	private View.OnClickListener clickListener = new NavigationClickListener(this);	

  	/**
  	 * Page container for both modes: month pages are added to it by the delayed loader, and
  	 * holiday mode adds exactly one image page.
  	 */
  	ScrollLayout calendarTable;
  	/**
  	 * Assigned only in month mode by initMonthView. Holiday mode just hides the arrow views and
  	 * never stores them here.
  	 */
  	ImageButton prevButton,nextButton;
	TextView monthTitle;
	/**
	 * Set to this by initResources or initCalendarDelayed. createPageView and the popup builders
	 * construct their views from it, so it has to be assigned before either runs.
	 */
	Activity activity;
	/**
	 * Built on first use by whichever of showHolidayPopup or showMonthPopup runs first, then
	 * reused as-is by later calls. Its width and list contents are fixed at that first build.
	 */
	PopupWindow monthPopup;
	Resources resources;
  	/**
  	 * Created during construction, so it posts to the looper of the thread that instantiates the
  	 * activity, which is the main thread.
  	 */
  	Handler handler = new Handler();
  	
  	/**
  	 * Builds one holiday page as an ImageView that fills its parent (-1 is MATCH_PARENT for both
  	 * sides). FIT_START scales the picture to fit, keeping its aspect ratio, and pins it to the
  	 * top-left. The index must be within HOLIDAY_IMAGES, from 0 to 6.
  	 */
  	final View createPageView(int index) {
  		ImageView view = new ImageView(activity);
  		view.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
  		view.setScaleType(ImageView.ScaleType.FIT_START);
  		view.setImageResource(HOLIDAY_IMAGES[index]);
  		return view;
  	}
  	
  	/**
  	 * Drawable resources in the same order as HOLIDAY_NAMES, so one index selects both a page
  	 * image and its title.
  	 */
  	private static final int[] HOLIDAY_IMAGES = {
  		R.drawable.yuandan, R.drawable.chunjie, R.drawable.qingming,
  		R.drawable.laodong, R.drawable.duanwu, R.drawable.zhongqiu,
  		R.drawable.guoqing};
  	
	// Maps a greet type to an index into HOLIDAY_NAMES and HOLIDAY_IMAGES
	private int mapHolidayIndex(int greetType) {
		// Zero is the fallback: a missing extra (-1) or any greet type not listed in the switch
		// shows the first holiday name and image.
		int holidayIndex = 0;
		// Example: greetType 9 maps to index 6, which titles the page "国庆节" and shows
		// HOLIDAY_IMAGES[6]. Greet type 2 maps to 1, which is "春节".
		switch (greetType) {
		case 2:
			holidayIndex = 1;
			break;
		case 7:
			holidayIndex = 3;
			break;
		case 9:
			holidayIndex = 6;
			break;
		case 10:
			holidayIndex = 4;
			break;
		case 11:
			holidayIndex = 2;
			break;
		case 12:
			holidayIndex = 5;
			break;
		}
		return holidayIndex;
	}
  	
	private void setupContent() {
  		// An absent "calendar_type" extra reads as -1, which selects month mode. Any other value,
  		// whatever it is, selects holiday mode, and its value is not otherwise used.
  		Intent intent = getIntent();
  		int calendarType = intent.getIntExtra("calendar_type", -1);
		if (calendarType == -1) {
			// Order matters: initMonthView must look up the arrows and title before bindListeners
			// attaches listeners to them. initCalendarDelayed sets activity and resources before
			// the posted loader can run.
			initMonthView();
			initCalendarDelayed();
			bindListeners();
			AppUtils.bindBackButtons(this);
			AppUtils.setTitleText(this, "日历");
			return;
		}
		// initResources must come before setupHolidayView, because createPageView builds its
		// ImageView from the activity field. setupHolidayView in turn assigns monthTitle, which
		// bindTitleClick needs.
		initResources();
		setupHolidayView();
		bindTitleClick();
		AppUtils.bindBackButtons(this);
		AppUtils.setTitleText(this, "2014年放假安排");
	}
	
	/**
	 * Holiday mode uses the same layout as month mode but never assigns prevButton or nextButton.
	 * It only hides those views through findViewById.
	 */
	private void setupHolidayView() {
  		Intent intent = getIntent();
  		int greetType = intent.getIntExtra("greet_type", -1);
  		calendarTable = (ScrollLayout) findViewById(R.id.schedule_canlendar_table);
  		// INVISIBLE rather than GONE keeps the arrows' space in the header, so the title stays
  		// where it is in month mode.
  		findViewById(R.id.schedule_arrow_pre).setVisibility(View.INVISIBLE);
  		findViewById(R.id.schedule_arrow_next).setVisibility(View.INVISIBLE);
  		monthTitle = (TextView) findViewById(R.id.month_lv_btn);
  		// mapHolidayIndex is called here and again below with the same greetType, so the title and
  		// the image always come from the same index.
  		monthTitle.setText(HOLIDAY_NAMES[mapHolidayIndex(greetType)]);
  		View pageView = createPageView(mapHolidayIndex(greetType));
  		calendarTable.addView(pageView);
	}

	private void initResources() {
		resources = getResources();
		activity = this;
	}
  
	/**
	 * A separate listener type handles the title in holiday mode. Month mode uses the shared
	 * clickListener instead.
	 */
	private void bindTitleClick() {
		monthTitle.setOnClickListener(new CalendarButtonListener(this));
	}
  
	/**
	 * Lazily builds a drop-down under the title listing HOLIDAY_NAMES, with item clicks going to
	 * PageSelectListener, and shows it. It is meant to be called after layout, since it sizes the
	 * popup from monthTitle.getWidth(): a title 200 px wide gives a popup and list 250 px wide.
	 * Because monthPopup is shared with showMonthPopup, whichever list was built first is the one
	 * shown afterwards.
	 */
	final void showHolidayPopup() {
		if (monthPopup == null) {
			monthPopup = new PopupWindow(activity);
			monthPopup.setWidth(monthTitle.getWidth() + 50);
			monthPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			monthPopup.setOutsideTouchable(false);
			// A ColorDrawable built with no arguments has colour 0, so the popup background is
			// fully transparent and only the list items are visible.
			Drawable transparentDrawable = new ColorDrawable();
			monthPopup.setBackgroundDrawable(transparentDrawable);
			// Being focusable lets the list take touches and key events while shown, including the
			// back key that closes the popup.
			monthPopup.setFocusable(true);
			ListView listView = new ListView(activity);
			// The colour resource is fetched as a Drawable so it can be used as the 1 px line
			// between list items.
			listView.setDivider(getResources().getDrawable(R.color.driver));
			listView.setDividerHeight(1);
			listView.setVerticalScrollBarEnabled(false);
			listView.setLayoutParams(new ViewGroup.LayoutParams(monthTitle.getWidth() + 50, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Each name is bound to a row from the schedule_calendar_spin_item layout. The row
			// position equals the index into HOLIDAY_NAMES and HOLIDAY_IMAGES.
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.schedule_calendar_spin_item, HOLIDAY_NAMES));
			listView.setOnItemClickListener(new PageSelectListener(this));
			monthPopup.setContentView(listView);
		}
		// Anchors the popup to the title's bottom-left corner. It is shown again on every call,
		// including when it was built earlier.
		monthPopup.showAsDropDown(monthTitle);
	}

	private void initCalendarDelayed() {
		resources = getResources();
		activity = this;
		// Defers building the month pages by 500 ms on the main-thread handler, so onCreate
		// returns first. The loader is given this activity, 0 and the page count, which is 12 with
		// the table above.
		handler.postDelayed(new MonthGridLoader(this, 0, CALENDAR_ROWS.length), 500);
	}
	
	private void initMonthView() {
		calendarTable = (ScrollLayout) findViewById(R.id.schedule_canlendar_table);
		prevButton = (ImageButton) findViewById(R.id.schedule_arrow_pre);
		nextButton = (ImageButton) findViewById(R.id.schedule_arrow_next);
		monthTitle = (TextView) findViewById(R.id.month_lv_btn);
		// Only the month is used to pick the title. Calendar.MONTH is 0-based, so March gives 2
		// and the title "2016年3月", whatever the current year is.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		monthTitle.setText(MONTH_TITLES[currentMonth]);
	}

	/**
	 * Requires initMonthView to have run first, since all four targets are assigned there.
	 */
	private void bindListeners() {
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		monthTitle.setOnClickListener(clickListener);
		
		// Swiping between pages is reported to a listener that holds this activity. This is how
		// the title can follow the page shown.
		calendarTable.setOnScreenChangeListener(new ScreenChangeListener(this));
	}

	/**
	 * Month-mode twin of showHolidayPopup. It lists MONTH_TITLES and sends item clicks to
	 * MonthSelectListener, so a clicked row's position is a page index. It shares the same lazily
	 * built monthPopup, with the same width rule: title width plus 50 px.
	 */
	protected void showMonthPopup() {
	  	if (monthPopup == null) {
			monthPopup = new PopupWindow(activity);
			monthPopup.setWidth(monthTitle.getWidth() + 50);
			monthPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			monthPopup.setOutsideTouchable(false);
			Drawable transparentDrawable = new ColorDrawable();
			monthPopup.setBackgroundDrawable(transparentDrawable);
			monthPopup.setFocusable(true);
			ListView listView = new ListView(activity);
			listView.setDivider(getResources().getDrawable(R.color.driver));
			listView.setDividerHeight(1);
			listView.setVerticalScrollBarEnabled(false);
			listView.setLayoutParams(new ViewGroup.LayoutParams(monthTitle.getWidth() + 50, ViewGroup.LayoutParams.WRAP_CONTENT));
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.schedule_calendar_spin_item, MONTH_TITLES));
			listView.setOnItemClickListener(new MonthSelectListener(this));
			monthPopup.setContentView(listView);
		}
		monthPopup.showAsDropDown(monthTitle);
  }
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to be called before setContentView; the window rejects feature
		// requests once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_calendar_page);
		// Runs after setContentView, because both setup paths look up views from the inflated
		// layout.
		setupContent();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Sets a static flag on the message service while this screen is paused. onResume clears
		// it again.
		MessageService.inBackground = true;		
	}

	@Override
	protected void onResume() {
		super.onResume();		
		MessageService.inBackground = false;		
	}
	
}

/*
 * Turns a list of SceneRecord chat messages into list rows. wrapMessages pairs each record with a
 * show-timestamp flag in a DialogueItemHolder. getView inflates an incoming or outgoing row, binds
 * text or voice content, the avatar, send status and timestamp, and attaches the avatar, play and
 * long-click listeners. Those listeners reach back into the adapter's context, message lists,
 * database, audio player and handler, so the adapter holds the state they share.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.customview.ShowRecordBar;
import com.torbelor.zwy.dialogue.exutils_chat.MyTextViewEx;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.VoicePlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 历史消息列表适配器
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class ChatMessageAdapter extends BaseAdapter {

	public boolean showTimeStamps = true;

	Context context;

	List messageItems;

	// The caller's own list, kept so MessageLongClickListener can delete from it by position
	// alongside messageItems.
	List sourceMessages;

	AppDatabase memberDao;

	public static long lastShowTime = 0;

	private Resources resources;

	private Activity activity;

	private int paddingVertical;

	private int paddingOuter;

	private int paddingInner;

	private int paddingTiny;

	// Upper bound on a text bubble's width in pixels, derived from the screen width in the
	// constructor.
	private int maxBubbleWidth;

	// Stored from the constructor; it is a separate field from handler, which is the one long
	// clicks post through.
	Handler callbackHandler;

	// Three minutes in milliseconds: 3 × 60 × 1000 = 180000.
	static long SHOW_TIME_INTERVAL = 3 * 60 * 1000L;

	// Shared by all voice rows; ShowMenuRunnable stops it before showing a menu.
	VoicePlayer audioPlayer;

	@SuppressWarnings("unchecked")
	public ChatMessageAdapter(Context context, ArrayList messages,
			Activity activity, Handler handler) {

		this.context = context;
		this.activity = activity;
		this.callbackHandler = handler;

		// Taken from the application object; removeMessage in MessageLongClickListener calls it
		// when a message is deleted.
		memberDao = ((GlobalApp) this.activity.getApplication()).databaseHelper;
		resources = this.activity.getResources();
		audioPlayer = new VoicePlayer(context);
		// Keeps a reference to the caller's list rather than a new list, before wrapping it into
		// messageItems.
		sourceMessages = messages;
		setMessages(messages);

		// Converts dp to pixels for the current density: 4 dp vertical, 8 dp outer, 15 dp inner,
		// and 2 dp beside the voice duration text.
		paddingVertical = DeviceUtils.dpToPx(context, 4);

		paddingOuter = DeviceUtils.dpToPx(context, 8);
		paddingInner = DeviceUtils.dpToPx(context, 15);

		paddingTiny = DeviceUtils.dpToPx(context, 2);

		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Wider screens let bubbles use more of the width: 1080 px gives 756, while 480 px gives
		// 312.
		if (metrics.widthPixels >= 720) {
			maxBubbleWidth = (int) (metrics.widthPixels * 0.7);
		} else {
			maxBubbleWidth = (int) (metrics.widthPixels * 0.65);
		}
	}

	// lastTime moves only when a timestamp is shown, so the gap is measured from the last shown
	// stamp, not from the previous message. For example, messages at 0, 2 and 4 minutes flag the
	// first and third. Because lastTime starts at 0, the first message is flagged whenever its
	// time is at least 180000.
	private List wrapMessages(List messages) {

		List list = new ArrayList();
		long lastTime = 0;
		for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
			SceneRecord item = (SceneRecord) iterator.next();
			DialogueItemHolder holder = null;

			if (item.getTime() - lastTime >= SHOW_TIME_INTERVAL) {
				lastTime = item.getTime();
				holder = new DialogueItemHolder(this, item, true);
			} else {
				holder = new DialogueItemHolder(this, item, false);
			}
			list.add(holder);
		}
		return list;
	}

	public List getItems() {
		return messageItems;
	}

	// Long clicks post their menus through this handler, so setHandler must run before any row is
	// long-clicked.
	Handler handler;

	int lastToggledBarHash;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 初始化消息列表
	 */
	@SuppressWarnings("unchecked")
	public void setMessages(ArrayList messages) {
		// A null list keeps the current items; otherwise the items are rebuilt and the list is
		// notified, so the ListView never sees a changed count without a notification.
		if (messageItems == null) {
			messageItems = new ArrayList();
		}
		if (messages != null) {
			messageItems.clear();
			messageItems.addAll(wrapMessages(messages));
			notifyDataSetChanged();
		}
	}

	public VoicePlayer getAudioPlayer() {
		return audioPlayer;
	}

	@Override
	public int getCount() {
		return messageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return messageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every call inflates a new row and ignores convertView, so a fresh MessageViewHolder is
		// built for each bind.
		DialogueItemHolder itemHolder = (DialogueItemHolder) messageItems
				.get(position);

		SceneRecord message = itemHolder.getItem();
		View view = null;
		MessageViewHolder holder = new MessageViewHolder(this);

		// Level 0 is an incoming message, and any other level uses the outgoing layout. Only
		// incoming rows show a name, looked up on each bind from a new AppDatabase by sceneDesc
		// and sceneCode; with no match, the name view keeps its layout text.
		if (message.getLevel().shortValue() == 0) {
			view = View.inflate(this.context,
					R.layout.dialogue_detail_item_come, null);
			holder.nameText = (TextView) view.findViewById(R.id.chat_msg_name);
			AppDatabase database = new AppDatabase(context);
			ZwyMember member = database.findMember(message.getSceneDesc(),
					message.getSceneCode());
			if (member != null) {
				holder.nameText.setText(member.getMemberName());
			}
		} else {
			view = View.inflate(this.context, R.layout.dialogue_detail_item_to,
					null);
		}

		holder.dateText = (TextView) view.findViewById(R.id.text_date);
		holder.voiceBar = (ShowRecordBar) view.findViewById(R.id.speakerbar);
		holder.avatar = (ImageView) view.findViewById(R.id.img_avatar);
		holder.contentText = (MyTextViewEx) view.findViewById(R.id.text_content);
		holder.sendProgress = (ProgressBar) view
				.findViewById(R.id.progress_sending);
		holder.sendFailIcon = (ImageView) view.findViewById(R.id.img_sendfail);

		holder.contentText.setMaxWidth(maxBubbleWidth);
		// A sceneName of "0" marks a text message; anything else is shown as voice.
		if (message.getSceneName().equals("0")) {
			if (message.getLevel().shortValue() == 0) {
				holder.contentText
						.setBackgroundResource(R.drawable.dialogue_bubble_come);
			} else {
				holder.contentText
						.setBackgroundResource(R.drawable.dialogue_bubble_to);
			}

			// Incoming bubbles get the inner padding on the left, and outgoing bubbles get it on
			// the right, mirroring the two layouts.
			if (message.getLevel().shortValue() == 0) {
				holder.contentText.setPadding(paddingInner, paddingVertical,
						paddingOuter, 0);
			} else {
				holder.contentText.setPadding(paddingOuter, paddingVertical,
						paddingInner, 0);
			}

			holder.voiceBar.setVisibility(View.GONE);
			// For text rows, answer holds the message text and is rendered through setEmojiText
			// with the voice bar hidden.
			holder.contentText.setEmojiText(message.getAnswer(), 2);
			holder.voiceBar.setOnClickListener(null);
			holder.contentText.setOnLongClickListener(new MessageLongClickListener(
					this, message, position));
			holder.voiceBar.setOnLongClickListener(new MessageLongClickListener(
					this, null, position));
		} else {
			// Voice rows use answer as the audio file path and score as the length shown beside
			// the bar, so a score of 5 is shown as 5''.
			holder.voiceBar.setVisibility(View.VISIBLE);
			holder.voiceBar.setValue(message.getScore());
			holder.voiceBar.setCome(message.getLevel().shortValue() == 0);
			holder.contentText.setBackgroundColor(resources
					.getColor(android.R.color.transparent));
			holder.contentText.setText(message.getScore() + "''");

			if (message.getLevel().shortValue() == 0) {
				holder.voiceBar.setPadding(paddingInner, paddingVertical,
						paddingOuter, 0);
			} else {
				holder.voiceBar.setPadding(paddingOuter, paddingVertical,
						paddingInner, 0);
			}

			if (message.getLevel().shortValue() == 0) {
				holder.contentText.setPadding(paddingTiny, 0, 0, 0);
			} else {
				holder.contentText.setPadding(0, 0, paddingTiny, 0);
			}

			holder.voiceBar.setFilePath(message.getAnswer());
			// Tapping the bar plays through AudioPlayClickListener; on voice rows the long-click
			// menu sits on the bar, and the text view's long click is cleared.
			holder.voiceBar
					.setOnClickListener(new AudioPlayClickListener(this, holder.voiceBar));
			holder.contentText.setOnLongClickListener(null);
			holder.voiceBar.setOnLongClickListener(new MessageLongClickListener(
					this, message, position));

		}

		// A non-empty icon URL is loaded directly; otherwise the avatar is resolved from sceneDesc
		// and sceneCode.
		if (!StringUtils.isEmpty(message.getIconUrl())) {
			AppUtils.loadImageWithType(this.context, message.getIconUrl(),
					holder.avatar, 0);
		} else {
			AppUtils.loadAvatar(activity, holder.avatar,
					message.getSceneDesc(), message.getSceneCode(), true);
		}

		// Send status applies only to level 1; on other rows the progress and failure views are
		// not touched.
		if (message.getLevel().intValue() == 1) {
			// 发送消息
			if (message.getDuration().intValue() == 0) {// 发送成功
				holder.sendProgress.setVisibility(View.GONE);
				holder.sendFailIcon.setVisibility(View.GONE);
			} else if (message.getDuration().intValue() == 1) {// 正在发送
				holder.sendProgress.setVisibility(View.VISIBLE);
				holder.sendFailIcon.setVisibility(View.GONE);
			} else {// 发送失败
				holder.sendProgress.setVisibility(View.GONE);
				holder.sendFailIcon.setVisibility(View.VISIBLE);
			}
		}

		// A timestamp needs a time and a non-empty question string in MM/dd/yy HH:mm form.
		// isShowTimestamp carries the show-timestamp flag set by wrapMessages.
		if (!StringUtils.isEmpty(message.getQuestion()) && message.getTime() != null) {

			if (itemHolder.isShowTimestamp()) {
				holder.dateText.setVisibility(View.VISIBLE);
				// The question string is parsed as MM/dd/yy HH:mm and reformatted with an English
				// locale, so the marker comes out as AM or PM before being swapped for 上午 or 下午.
				// For example, 14:30 becomes PM 02:30:00 and then 下午 02:30:00, after the year,
				// month and day.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"MM/dd/yy HH:mm");
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy年MM月dd日a hh:mm:ss", Locale.ENGLISH);
				try {
					String format = sdf2.format(sdf.parse(message.getQuestion()));
					if(format.contains("AM")){
						format = format.replace("AM", "上午");
						holder.dateText.setText(format);
					}else{
						format = format.replace("PM", "下午");
						holder.dateText.setText(format);
					}
				} catch (ParseException e) {
					// A parse failure leaves the date view visible with the text its layout gave
					// it.
					e.printStackTrace();
				}
			} else {
				holder.dateText.setVisibility(View.GONE);
			}
		}
		// Tapping the avatar opens the sender's contact details through
		// MessageAvatarClickListener.
		holder.avatar.setOnClickListener(new MessageAvatarClickListener(this,
				message));
		return view;
	}

}

/*
 * Runs one chat screen: it lists a conversation's messages, sends typed text and recorded voice,
 * and keeps a session row for the conversation in the local database. onCreate calls
 * initConversation, which works out the conversation id and the comma-joined receiver strings,
 * binds the views and loads history when a stored conversation exists. Text sends go through
 * onClick into sendRecord, which queues a SendMessageTask; finished recordings arrive in onResult
 * and go to UploadUtils. The messages list is shared with the adapter, and the handler is passed
 * to the adapter, tasks and upload. The proximity listener is registered in onResume and removed
 * in onStop; the broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.torbelor.zwy.dialogue.msg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.exutils_chat.EmojiResources;
import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.dialogue.msg.adapter.ChatMessageAdapter;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.UploadUtils;
import com.torbelor.zwy.utils.VoicePlayer;
import com.torbelor.zwy.view.RecordeButton;
import com.torbelor.zwy.view.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements SensorEventListener for the proximity sensor, OnClickListener for the bottom input
 * bar and ResultCallback for the record button's finished-recording callback.
 */
@SuppressLint("HandlerLeak")
public class ConversationDetailActivity extends BaseActivity implements SensorEventListener, View.OnClickListener, ResultCallback {
	// 表情资源
	private LinearLayout expressionSelector;
	/**
	 * Two grid pages for the expression pager. The first takes its images from the EmojiResources
	 * za arrays, the second from the Upper arrays.
	 */
	private GridView expressionGridFirst;
	private GridView expressionGridSecond;
	/**
	 * Holds the two grids in page order; initExpressions rebuilds it.
	 */
	ArrayList expressionViews;
	/**
	 * Drawable ids and matching codes from EmojiResources, one pair of arrays for each grid; only
	 * the first 24 entries of each image array are shown.
	 */
	int[] expressionImages;
	String[] expressionCodes;
	int[] expressionImages2;
	String[] expressionCodes2;
	RadioButton radioFirst;
	RadioButton radioSecond;
	LinearLayout playModeLayout;
	RelativeLayout detailLayout;
	ImageView detailImage;
	private TextView playModeText;
	private AudioManager audioManager;
	SensorManager sensorManager;
	Sensor proximitySensor;

	/**
	 * Music-stream volume captured in onResume and written back in onStop, so the 40%, 60% and 80%
	 * levels set here last only while the screen is visible.
	 */
	private int savedVolume;
	private int maxVolume;
	/**
	 * Read from preferences in onResume; 1 selects the earpiece label and 40% of maxVolume, and
	 * any other value selects the speaker label and 80%.
	 */
	int playMode;
	boolean playModeFlag;
	private SharedPreferences preferences;
	VoicePlayer voicePlayer;
	/**
	 * Carries the current receiver list under "recivelist"; initConversation replaces it on each
	 * call.
	 */
	final Bundle args = new Bundle();
	Handler handler;
	/** 输入法管理器 */
	private InputMethodManager inputMethodManager;
	{
		// Created in an instance initializer, so the handler already exists when onCreate builds
		// the adapter and hands it the handler.
		handler = new MessageHandler(ConversationDetailActivity.this);
	}
	/**
	 * Set in onCreate; the toasts in onClick use it.
	 */
	Context context;
	/** 文本消息输入框 */
	EditText messageEdit;

	/** 底部文字输入布局 */
	private RelativeLayout textInputLayout;

	/** 底部录音布局 */
	private RelativeLayout voiceInputLayout;

	/** 发送文字消息按钮 */
	private Button sendTextButton;

	/** 语音图标按钮 */
	private ImageView voiceImage;

	/** 键盘图标按钮 */
	private ImageView keyboardImage;

	/** 表情图标按钮 */
	private ImageView expressionImage;

	/** 录音按钮 */
	private RecordeButton sendVoiceButton;

	/** 消息列表 */
	ListView messageList;

	/**
	 * Wraps the same list object held in messages, so adding to messages and then sending handler
	 * message 0 shows the new entry.
	 */
	ChatMessageAdapter messageAdapter;

	/** 消息列表 */
	ArrayList messages;

	/** 对话记录Id */
	Integer conversationId;

	/** 群组 UUID */
	private String groupUuid;
	
	/** 消息接受者名称 */
	String receiverName;

	/** 消息接受者头像 */
	String receiverAvatar;

	/** 消息接受者 */
	String receiverMsisdn;

	/** 消息接受者ＥＣ　Ｃｏｄｅ */
	String receiverEcCode;

	/** 发送的原始消息 */
	SceneRecord pendingRecord;

	/** 上次消息索引 */
	Integer sendingIndex;

	/** 消息刷新广播接收器 */
	private MessageRefreshReceiver receiver;

	/** 是否为群组聊天 */
	boolean groupChat;

	/** 表情选择主面板 */
	private ViewPager expressionPager;

	/**
	 * Writes the conversation's session row from the latest message. An existing conversation that
	 * isn't a group list passes its id to removeDialogueSession. Any other case saves a new row
	 * with saveDialogueSession and then reads the new id back.
	 */
	void saveRecord(SceneRecord sceneRecord) {
		// isGroupList reads the list stored in the launching intent, not the current receivers;
		// while groupChat is false it returns false, so only conversationId decides the branch.
		if (conversationId != -1 && !(isGroupList(
				(ArrayList) getIntent().getSerializableExtra("recivelist")))) {
			final ChatRecord record = new ChatRecord();
			record.setId(conversationId);
			// Scene name "0" marks a text message, so the remark is its text; for voice the remark
			// is the score with a seconds mark, e.g. score 12 gives 12".
			if (sceneRecord.getSceneName().equals("0")) {
				record.setRemark(sceneRecord.getAnswer());
			} else {
				record.setRemark(sceneRecord.getScore() + "\"");
			}

			record.setExtra(sceneRecord.getQuestion());
			record.setTime(System.currentTimeMillis());
			final AuthInfo authInfo = app.databaseHelper.getPersonalInfo().getInfo();
			record.setName(groupUuid);
			record.setTitle(receiverAvatar);
			record.setContent(receiverName);
			record.setAnswer(receiverMsisdn);
			record.setQuestion(receiverEcCode);
			record.setKeyword(authInfo.getAvatar());
			record.setCategory(authInfo.getUserName());
			record.setTag(sceneRecord.getSceneDesc());
			record.setUrl(sceneRecord.getSceneCode());
			
			// The update row carries the existing id plus the receiver and sender details set
			// above.
			app.databaseHelper.removeDialogueSession(record);
		} else {
			final ChatRecord record = new ChatRecord();
			final AuthInfo authInfo = app.databaseHelper.getPersonalInfo().getInfo();
			record.setName(groupUuid);
			record.setTitle(receiverAvatar);
			record.setContent(receiverName);
			record.setAnswer(receiverMsisdn);
			record.setQuestion(receiverEcCode);
			record.setKeyword(authInfo.getAvatar());
			record.setCategory(authInfo.getUserName());
			record.setTag(sceneRecord.getSceneDesc());
			record.setUrl(sceneRecord.getSceneCode());
			if (sceneRecord.getSceneName().equals("0")) {
				record.setRemark(sceneRecord.getAnswer());
			} else {
				record.setRemark(sceneRecord.getScore() + "\"");
			}
			record.setExtra(sceneRecord.getQuestion());
			record.setTime(System.currentTimeMillis());
			app.databaseHelper.saveDialogueSession(record);
			// Once the new id is stored, later saves in this conversation take the first branch;
			// the id is also published as the selected index.
			conversationId = app.databaseHelper.getLatestConversationId();
			GlobalApp.selectedIndex = conversationId;
		}
	}


	
	/**
	 * logicType 1 queues the network send. logicType 2 stores the session and the message. Any
	 * other value sets duration 0 on the entry at position and stores that entry.
	 */
	void sendRecord(SceneRecord sceneRecord, int logicType,
			int position) {
		// The caller adds the record to messages first, so sendingIndex points at the message being
		// sent.
		sendingIndex = messages.size() - 1;
		if (logicType == 1) {
			ThreadPoolManager.getInstance().executor.execute(
					new SendMessageTask(this, sceneRecord));
		} else if (logicType == 2) {

			saveRecord(sceneRecord);
			// The sort order links the message to its conversation, so it must be set after
			// saveRecord, which may just have created the id.
			sceneRecord.setSortOrder(conversationId);
			app.databaseHelper.saveDialogueMessage(sceneRecord);

			((SceneRecord) messages.get(sendingIndex))
					.setDuration(sceneRecord.getDuration());
			// The list entry at sendingIndex first takes the passed record's duration, which
			// matters when the two are different objects; message 3 then goes to the handler.
			MessageUtils.sendMessage(handler, 3, null);
		} else {
			((SceneRecord) messages.get(position))
					.setDuration(Integer.valueOf(0));
			// Here position, not sendingIndex, picks the entry.
			app.databaseHelper.saveDialogueMessage((SceneRecord) messages.get(position));
			MessageUtils.sendMessage(handler, 3, null);
		}
	}

	/**
	 * isInit is true only from onCreate, where the id comes from the intent (-1 if missing);
	 * onActivityResult passes false and keeps the current id, which it may have reset to -1.
	 */
	private void initConversation(ArrayList receivers, boolean isInit) {
		if (isInit) {
			conversationId = getIntent().getIntExtra(
					"conversationId", -1);
		}

		// 选择新对话
		if (conversationId == -1) {
			// 根据成员列表确定对话信息
			if (receivers != null) {
				final HashMap contactInfo = buildMemberInfo(receivers);
				receiverName = (String) contactInfo.get("name");
				receiverAvatar = (String) contactInfo.get("avater");
				// The new-conversation path adds a trailing comma, e.g. members a and b give
				// "a,b,", and the id lookup matches that form.
				receiverMsisdn = ((String) contactInfo.get("msisdn")) + ",";
				receiverEcCode = ((String) contactInfo.get("eccode")) + ",";
				conversationId = app.databaseHelper.getCountByPair(
						receiverEcCode, receiverMsisdn);

				// 查不出时按反向号码顺序再查询一遍
				if (conversationId == -1) {
					// If "a,b," finds nothing, the search is retried as "b,a,". Only the first two
					// numbers are swapped and later ones are dropped, so "a,b,c," is retried as
					// "b,a,".
					final String[] msisdnArr = receiverMsisdn.split(",");

					if (msisdnArr.length > 1) {
						final String reverseMsisdn = msisdnArr[1] + "," + msisdnArr[0] + ",";
						conversationId = app.databaseHelper.getCountByPair(
								receiverEcCode,reverseMsisdn);
					}
				}
				// Looks up the stored session by user and id (still -1 if both searches failed); a
				// found session keeps its group UUID.
				final ChatRecord chatRecord = app.databaseHelper
						.findDialogueSession(app.userPhone, app.userId,
								String.valueOf(conversationId));
				if (chatRecord != null) {
					groupUuid = chatRecord.getName();
				}
			}

			// 从对话记录进入
		} else {
			// Entering from a stored conversation; the id becomes the globally selected index.
			GlobalApp.selectedIndex = conversationId;
			if (receivers != null) {
				final HashMap contactInfo = buildMemberInfo(receivers);
				receiverName = (String) contactInfo.get("name");
				receiverAvatar = (String) contactInfo.get("avater");
				// Unlike the new-conversation path, no trailing comma is added to these strings.
				receiverMsisdn = (String) contactInfo.get("msisdn");
				receiverEcCode = (String) contactInfo.get("eccode");
				final ChatRecord record = new ChatRecord();
				record.setId(conversationId);
				record.setTitle(receiverAvatar);
				record.setContent(receiverName);
				record.setAnswer(receiverMsisdn);
				record.setQuestion(receiverEcCode);
				// The id and the new receiver strings are passed to removeDialogueSession.
				app.databaseHelper.removeDialogueSession(record);
			} else {
				// 从 Intent 参数读取会话信息
				groupUuid = getIntent().getStringExtra("groupuuid");
				receiverName = getIntent().getStringExtra("receivername");
				receiverAvatar = getIntent().getStringExtra("receiveravatar");
				receiverMsisdn = getIntent().getStringExtra("receivermsisdn");
				receiverEcCode = getIntent().getStringExtra("receivereccode");
				// Rebuilds member objects from the intent strings so that args gets a receiver
				// list in this path too.
				receivers = buildMembers();
			}
		}

		String strTitle = "";
		// More than two names gives "A、B等3人"-style text. Exactly two shows the name that isn't the
		// user's: when the first number equals userPhone it shows the second name, otherwise the
		// first. A single name leaves the title empty.
		final String[] devidedName = receiverName.split(",");
		final String[] msisdnArr = receiverMsisdn.split(",");
		if (devidedName.length > 2) {
			strTitle += devidedName[0] + "、" + devidedName[1] + "等"
					+ devidedName.length + "人";
		} else if (devidedName.length == 2) {
			strTitle = msisdnArr[0].equals(app.userPhone) ? devidedName[1]
					: devidedName[0];
		}
		args.putSerializable(
				"recivelist", receivers);

		AppUtils.setEditButtonBackground(ConversationDetailActivity.this,
				R.drawable.icon_flock_member);
		// 生成群组 UUID
		if (conversationId == -1 || StringUtils.isEmpty(groupUuid)) {
			groupUuid = UUID.randomUUID().toString();
		}
		// Both title controls share one listener, which gets the split member names.
		final OpenMembersListener openMembersListener = new OpenMembersListener(
				ConversationDetailActivity.this, devidedName);
		findViewById(R.id.title_edit_image).setOnClickListener(
				openMembersListener);
		findViewById(R.id.title_edit_layout).setOnClickListener(
				openMembersListener);
		// 绑定'返回'按钮
		AppUtils.bindBackButtons(this);
		AppUtils.setTitleText(this, strTitle);

		// 绑定界面控件
		textInputLayout = (RelativeLayout) findViewById(R.id.rel_bottom_text);
		voiceInputLayout = (RelativeLayout) findViewById(R.id.rel_bottom_voice);
		voiceImage = (ImageView) findViewById(R.id.img_voice);
		messageEdit = (EditText) findViewById(R.id.edit_msg);
		sendTextButton = (Button) findViewById(R.id.btn_send_text);
		keyboardImage = (ImageView) findViewById(R.id.img_keyboard);
		expressionImage = (ImageView) findViewById(R.id.img_biao_qing);
		sendVoiceButton = (RecordeButton) findViewById(R.id.btn_send_voice);
		expressionSelector = (LinearLayout) findViewById(R.id.layout_expression_selector);
		playModeLayout = (LinearLayout) findViewById(R.id.lin_play_mode);
		detailLayout = (RelativeLayout) findViewById(R.id.conversation_detail_relative);
		detailImage = (ImageView) findViewById(R.id.conversation_detail_image);
		expressionPager = (ViewPager) findViewById(R.id.viewpager);
		expressionSelector.setVisibility(View.GONE);
		radioFirst = (RadioButton) findViewById(R.id.radio0);
		radioSecond = (RadioButton) findViewById(R.id.radio1);
		messageList = (ListView) findViewById(R.id.list_msg);
		playModeText = (TextView) findViewById(R.id.conversation_detail_text);
		// Each call starts a fresh list and adapter, so reinitializing drops the messages shown
		// before; voicePlayer is taken from the new adapter.
		messages = new ArrayList();
		messageAdapter = new ChatMessageAdapter(
				ConversationDetailActivity.this, messages,
				ConversationDetailActivity.this, handler);
		messageAdapter.setHandler(handler);
		voicePlayer = messageAdapter.getAudioPlayer();
		messageList.setAdapter(messageAdapter);
		voiceImage.setOnClickListener(this);
		sendTextButton.setOnClickListener(this);
		keyboardImage.setOnClickListener(this);
		expressionImage.setOnClickListener(this);
		messageEdit.setOnClickListener(this);
		sendVoiceButton.setOnFinishedRecordListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Touches on the message list go to a listener that hides the keyboard.
		messageList
				.setOnTouchListener(new HideKeyboardTouchListener(this));
		// 获取聊天记录
		if (conversationId != -1) {
			// New conversations start empty; only a stored id loads history.
			loadHistory();
		}
	}

	/**
	 * True only with the groupChat flag set and more than two members, e.g. three.
	 */
	private boolean isGroupList(List receivers) {
		return groupChat && receivers != null && receivers.size() > 2;
	}

	/**
	 * Joins each attribute of every member into four comma-separated strings. An empty value
	 * becomes the text "null", so position i means the same member in all four, e.g. names X and
	 * empty give "X,null". Returns null for a null or empty list.
	 */
	private HashMap buildMemberInfo(List members) {
		if (members == null || members.isEmpty())
			return null;

		final StringBuilder names = new StringBuilder();
		final StringBuilder avaters = new StringBuilder();
		final StringBuilder msisdns = new StringBuilder();
		final StringBuilder eccodes = new StringBuilder();
		final HashMap contactInfo = new HashMap();

		final Iterator iter = members.iterator();
		while (iter.hasNext()) {
			final ZwyMember member = (ZwyMember) iter.next();
			names.append((StringUtils.isEmpty(member.getMemberName())) ? "null"
					: member.getMemberName()).append(",");
			avaters.append((StringUtils.isEmpty(member.getAvatar())) ? "null"
					: member.getAvatar()).append(",");
			msisdns.append((StringUtils.isEmpty(member.getMemberMobile())) ? "null"
					: member.getMemberMobile()).append(",");
			eccodes.append((StringUtils.isEmpty(member.getEccode())) ? "null"
					: member.getEccode()).append(",");
		}

		// Each builder ends with a comma after the loop, and it is removed here.
		names.deleteCharAt(names.length() - 1);
		avaters.deleteCharAt(avaters.length() - 1);
		msisdns.deleteCharAt(msisdns.length() - 1);
		eccodes.deleteCharAt(eccodes.length() - 1);

		contactInfo.put("name", names.toString());
		contactInfo.put("avater", avaters.toString());
		contactInfo.put("msisdn", msisdns.toString());
		contactInfo.put("eccode", eccodes.toString());

		return contactInfo;
	}

	/**
	 * Without a network nothing happens. Otherwise the entry's duration goes back to 1, the list
	 * is redrawn and a resend task runs for that position.
	 */
	void resendMessage(int position) {
		if (AppConfig.isNetworkAvailable(this)) {
			((SceneRecord) messages.get(position))
					.setDuration(Integer.valueOf(1));
			messageAdapter.notifyDataSetChanged();

			ThreadPoolManager.getInstance().executor.execute(new ResendMessageTask(
					ConversationDetailActivity.this, position));
		}
	}

	/**
	 * Each call starts a new loader thread; synchronized only serializes starting them.
	 */
	private synchronized void loadHistory() {
		new LoadMessagesThread(this).start();
	}

	/**
	 * 根据会话对象联系人信息（号码，名称，头像）构建群成员对象信息
	 * 
	 * @return 群组成员
	 */
	final ArrayList buildMembers() {
		// The four strings are split in parallel and indexed by position, so the other arrays must
		// have at least as many entries as the number list. split drops a trailing empty entry, so
		// "a,b," yields two numbers.
		final String[] devidedName = receiverName.split(",");
		final String[] devidedAvatar = receiverAvatar.split(",");
		final String[] devidedMsisdns = receiverMsisdn.split(",");
		final String[] devidedEcCodes = receiverEcCode.split(",");
		final ArrayList cachedMembers = new ArrayList();

		for (int i = 0; i < devidedMsisdns.length; i++) {
			// Database values win; each blank field is filled from the split strings, with "" for
			// an empty piece.
			final ZwyMember member = app.databaseHelper.findMember(
					devidedMsisdns[i], devidedEcCodes[i]);
			if (StringUtils.isEmpty(member.getMemberName())) {
				member.setMemberName((StringUtils.isEmpty(devidedName[i])) ? ""
						: devidedName[i]);
			}
			if (StringUtils.isEmpty(member.getAvatar())) {
				member.setAvatar((StringUtils.isEmpty(devidedAvatar[i])) ? ""
						: devidedAvatar[i]);
			}
			if (StringUtils.isEmpty(member.getMemberMobile())) {
				member.setMemberMobile((StringUtils.isEmpty(devidedMsisdns[i])) ? ""
						: devidedMsisdns[i]);
			}
			if (StringUtils.isEmpty(member.getEccode())) {
				member.setEccode((StringUtils.isEmpty(devidedEcCodes[i])) ? ""
						: devidedEcCodes[i]);
			}
			cachedMembers.add(member);
		}
		return cachedMembers;
	}
	// 初始化表情
	private void initExpressions() {
		// Runs each time the panel is opened, rebuilding both grids and the pager adapter.
		LayoutInflater inflater = LayoutInflater.from(this);
		expressionViews = new ArrayList();
		expressionGridFirst = (GridView)inflater.inflate(R.layout.grid_expressions, null);
		expressionGridSecond = (GridView)inflater.inflate(R.layout.grid_expressions, null);
		List<Map<String, Integer>>lstAdapter1 = new ArrayList<Map<String, Integer>>();
		List<Map<String, Integer>>lstAdapter2 = new ArrayList<Map<String, Integer>>();
	    expressionImages = EmojiResources.zaDrawableIds;
		expressionCodes = EmojiResources.zaCodes;
		expressionImages2 = EmojiResources.zaDrawableIdsUpper;
		expressionCodes2 = EmojiResources.zaCodesUpper;
		
		// Takes the first 24 images of each array, which must hold at least 24 entries.
		for(int i = 0;i < 24;i++){
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("image", expressionImages[i]);
			lstAdapter1.add(map);
			Map<String, Integer> map2 = new HashMap<String, Integer>();
			map2.put("image", expressionImages2[i]);
			lstAdapter2.add(map2);
		}
		// 设置View 
		expressionViews.add(expressionGridFirst);
		expressionViews.add(expressionGridSecond);
		
		SimpleAdapter sAdapter = new SimpleAdapter(this, lstAdapter1, R.layout.item_expression, new String[] { "image" },
				new int[] { R.id.image });
		SimpleAdapter sAdapter2 = new SimpleAdapter(this, lstAdapter2, R.layout.item_expression, new String[] { "image" },
				new int[] { R.id.image });
		expressionGridFirst.setAdapter(sAdapter);
		expressionGridSecond.setAdapter(sAdapter2);
		// The two grids get different click listeners: the first an emoji listener, the second a
		// sticker listener.
		expressionGridFirst.setOnItemClickListener(new EmojiItemClickListener(this));
		expressionGridSecond.setOnItemClickListener(new StickerItemClickListener(this));
		EmojiPagerAdapter eAdapter = new EmojiPagerAdapter(this);
		expressionPager.setAdapter(eAdapter);
		expressionPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
	}

	/**
	 * Accuracy changes are ignored; only distance readings matter.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode: 1 brings an updated member list, 2 closes the
		// screen.
		switch (resultCode) {
		case 1:
			try {
				final ArrayList receivers = (ArrayList) data
						.getSerializableExtra("recivelist");
				if (receivers != null) {
					// A list that now counts as a group starts a new conversation: the id resets
					// to -1, the items are cleared and message 3 is sent, before initConversation
					// runs.
					if (isGroupList(receivers)) {
						conversationId = -1;
						messageAdapter.getItems().clear();
						MessageUtils.sendMessage(handler, 3, null);
					}
					initConversation(receivers, false);
				}
			} catch (final NullPointerException e) {

			}
			break;

		case 2:
			finish();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open expression panel and only finishes when none is shown.
		if (expressionSelector.isShown()) {
			expressionSelector.setVisibility(View.GONE);
		} else
			finish();
	}
	
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.img_voice:
			AppUtils.hideKeyboard(this);
			textInputLayout.setVisibility(View.GONE);
			voiceInputLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.img_keyboard:
			textInputLayout.setVisibility(View.VISIBLE);
			voiceInputLayout.setVisibility(View.GONE);
			break;
		case R.id.img_biao_qing:
			if (expressionSelector.isShown()) {
				expressionSelector.setVisibility(View.GONE);
			}
			else {
				// The soft keyboard is hidden before the panel opens so the two don't overlap.
				inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				expressionSelector.setVisibility(View.VISIBLE);
				initExpressions();
			}
			break;
			
		case R.id.btn_send_text:
			// Up to 104 characters pass; 105 or more only shows a toast.
			if (messageEdit.getText().toString().length() > 104) {
				ToastUtils.showToast(context,"发送字数超过上限");
			} else {
				// 发送消息
				String content = messageEdit.getText().toString();
				// ASCII ampersands are replaced with the full-width form before the record is
				// built.
				if (content.contains("&")) {
					content = content.replace("&", "＆");
				}
				// Whitespace-only input is rejected; the sent text keeps its own spaces.
				if (!(StringUtils.isEmpty(content.trim()))) {
					final AuthInfo authInfo = app.databaseHelper.getPersonalInfo().getInfo();
					final SceneRecord record = new SceneRecord();
					// SceneRecord fields carry chat data: scene code and desc hold the sender id
					// and phone (saveRecord copies them), voice and icon URLs hold the sender name
					// and avatar, and the image, video, content and link fields hold the receiver
					// strings.
					record.setLevel(new Short("1"));
					record.setSceneCode(app.userId);
					record.setSceneDesc(app.userPhone);
					record.setVoiceUrl(authInfo.getUserName());
					record.setIconUrl(authInfo.getAvatar());
					record.setImageUrl(receiverEcCode);
					record.setVideoUrl(receiverMsisdn);
					record.setContent(receiverName);
					record.setLinkUrl(receiverAvatar);
					record.setTag(groupUuid);
					record.setSceneName("0");
					// Duration 1 is the value a new or resent message gets; the third sendRecord
					// branch sets 0.
					record.setDuration(Integer.valueOf(1));
					record.setAnswer(content);
					record.setQuestion(AppUtils.formatDate(Long.valueOf(System.currentTimeMillis())));
					record.setTime(Long.valueOf(System.currentTimeMillis()));
					messages.add(record);
					// Message 0 refreshes the list before the send task is queued, and sendRecord
					// takes the last index as the sending one.
					handler.sendEmptyMessage(0);
					sendRecord(record, 1, -1);
				} else {
					ToastUtils.showToast(context,"不能发送空白内容!");
				}
			}
			break;
		case R.id.edit_msg:
			expressionSelector.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_detail_list);
		context =ConversationDetailActivity.this;
		// 距离传感
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// The receiver list comes from the launching intent; without it, the stored-conversation
		// path reads the receiver strings from the intent extras.
		initConversation((ArrayList) getIntent().getSerializableExtra(
				"recivelist"), true);
		// Listens for the refresh and send-again actions; onDestroy unregisters it.
		receiver = new MessageRefreshReceiver(this);
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torbelor.zwy.dialogue.msg.refresh");
		intentFilter.addAction("com.torbelor.zwy.dialogue.msg.ACTION_SEND_MSG_AGAIN");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		// -1 clears the selected conversation set in initConversation and saveRecord.
		GlobalApp.selectedIndex = -1;
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.hideKeyboard(this);
		// Leaving the screen stops any voice clip that is playing.
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
		}
	}

	@Override
	protected void onResume() {
		// 获取系统最大音量
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 播放模式
		preferences = getSharedPreferences("sensor_model_name",0);
		playMode = preferences.getInt("sensor_model_key", 0);
		playModeFlag = preferences.getBoolean("sensor_model_key_flag", false);
		// With maxVolume 15, mode 1 sets (int)(15 × 0.4) = 6 and any other mode sets (int)(15 ×
		// 0.8) = 12.
		if (playMode == 1) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (maxVolume * 0.4), 0);
			playModeText.setText("当前为听筒播放模式");
		} else {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (maxVolume * 0.8), 0);
			playModeText.setText("当前为扬声器播放模式");
		}
		// Paired with the unregister in onStop, so readings only arrive while the screen is
		// visible.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	/**
	 * 根据距离传感器切换扬声器与听筒播放模式
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings above 0.5 count as far. Far uses the speaker, normal mode and 40% music volume;
		// near turns the speaker off, sets 60% and switches to call audio. With maxVolume 15 that
		// is 6 and 9.
		if (event.values[0] > 0.5f) { // 远离听筒
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (maxVolume * 0.4), 0);
			detailImage.setVisibility(View.GONE);
			detailLayout.setVisibility(View.VISIBLE);
		} else {// 靠近听筒
			audioManager.setSpeakerphoneOn(false);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (maxVolume * 0.6), 0);
			// SDK levels above 10 use communication mode; older ones use in-call mode.
			if (Build.VERSION.SDK_INT > 10) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
			// The voice-call stream is set to its own maximum whenever the phone is near.
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			
			// The near state shows the image and hides the detail layout; the far state does the
			// reverse.
			detailImage.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		// 初始化设置
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,0);
		sensorManager.unregisterListener(this);
		super.onStop();
	}

	// 实现监听接口
	@Override
	public void onResult(String filePath, int duration) {
		// Builds a voice record: scene name "1", the duration as score, and the file path as both
		// answer and extra; duration 1 marks it as sending.
		final SceneRecord record = new SceneRecord();
		record.setLevel(new Short("1"));
		final AuthInfo authInfo = app.databaseHelper.getPersonalInfo().getInfo();
		record.setSceneCode(app.userId);
		record.setSceneDesc(app.userPhone);
		record.setVoiceUrl(authInfo.getUserName());
		record.setIconUrl(authInfo.getAvatar());
		record.setImageUrl(receiverEcCode);
		record.setVideoUrl(receiverMsisdn);
		record.setContent(receiverName);
		record.setLinkUrl(receiverAvatar);
		record.setTag(groupUuid);
		record.setSceneName("1");
		record.setScore(Integer.valueOf(duration));
		record.setDuration(Integer.valueOf(1));
		record.setAnswer(filePath);
		record.setQuestion(AppUtils.formatDate(Long.valueOf(System.currentTimeMillis())));
		record.setTime(Long.valueOf(System.currentTimeMillis()));
		record.setExtra(filePath);
		messages.add(record);
		handler.sendEmptyMessage(0);
		// Kept as the pending record before the upload starts.
		pendingRecord = record;
		
		// Upload goes through UploadUtils with the handler and index -1, not through sendRecord.
		UploadUtils.uploadRecord(ConversationDetailActivity.this,filePath,handler, record, -1);	}
}

/*
 * Base screen for composing an SMS: it binds the compose views, loads sender signatures, opens
 * recipient and approver pickers, and starts SendSmsTask. initViews must run before
 * setClickListeners, loadSignature and send, because those use the views and context it assigns.
 * Signature results return through dataHandler, which rewrites signatureView and signatureList,
 * and template text returns through contentListener into contentText. Approver picks come back in
 * onActivityResult, which reads the chosen user from the GlobalApp fields ecUser or pendingUser.
 * The moderation flag kept by SmsMainActivity decides whether send needs an approver.
 */
package com.torbelor.zwy.module.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.EcUserDto;
import com.torbelor.zwy.module.zwy_address_book.sms_group.ContactListAdapter;
import com.torbelor.zwy.module.zwy_address_book.sms_group.SmsGroupAddDialogActivity;
import com.torbelor.zwy.speech.SpeechInput;
import com.torbelor.zwy.ui.PathCallback;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("HandlerLeak")
public class SmsSendFragment extends Fragment implements OnClickListener {
	protected Button sendButton;// 发送按钮
	protected LinearLayout addPersonLinearLayout;// 添加联系人列表布局
	protected LinearLayout addPersonLayout;// 添加联系人布局
	protected ListView selectedPersonList;// 联系人列表框
	protected ContactListAdapter personAdapter;// 联系人列表适配器
	protected LinearLayout addTemplateLayout;// 添加模板
	protected EditText contentText;// 短信内容输入框
	protected ImageView botoneImage;// 添加组合按钮
	protected TextView inputCountText;// 已输入长度

	protected SpeechInput voiceInput;
	protected Context context;// 上下文内容

	protected TextView signatureView;// 签名
	protected ImageView iflytekImage;// 科大讯飞语音
	protected String signature;// 短信签名
	/**
	 * Options for the signature dialog. loadSignature and dataHandler replace it as a whole, and
	 * the dialog is not shown while it is null or empty.
	 */
	protected List signatureList;// 短信签名列表
	protected GlobalApp app;// 全局
	protected AuthInfo authInfo;
	/**
	 * Copied from SmsMainActivity's moderation flag on each send. When true, no approver is needed
	 * and null is passed for the approver.
	 */
	protected boolean skipApproval;// 跳过审核

	protected TextView selectedPersonText;// 已选择的审核人
	protected RelativeLayout approvalLayout;// 审批人栏目布局
	protected RelativeLayout ecNameChooseLayout;// 签名栏目布局

	// 添加模板编辑框监听事件
	protected PathCallback contentListener = new ContentTextListener(this);
	/**
	 * Handed to SignatureLoader by loadSignature; the messages it receives set signatureList and
	 * signatureView.
	 */
	protected Handler dataHandler = new SmsDataHandler(this);

	/**
	 * Publishes contentListener through a static field before launching the template screen, so
	 * that screen can call onPath and replace contentText with a chosen template.
	 */
	void openUpdateMoldboard() {
		UpdateMoldboardDetailActivity.sharedTemplate = contentListener;
		startActivity(new Intent(getActivity(), UpdateMoldboardActivity.class));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.logVerbose("YXD", "选择审核人返回 : requestCode = " + requestCode
				+ " / resultCode = " + resultCode);
		// Only the two approver-picker request codes are handled: 441 reads its user from
		// app.ecUser and 442 from app.pendingUser.
		if (requestCode != 441 && requestCode != 442) {
			return;
		}
		// Result 30 is a successful pick, 31 only shows the resultDec extra, and 32 means no
		// approvers exist. Codes 31 and 32 read data, so the picker must return an Intent for
		// them.
		switch (resultCode) {
		case 30:
			if (requestCode == 441) {
				LogUtils.logVerbose("YXD", "SMSFT选择审核人成功返回");
				selectedPersonText.setText(app.ecUser.name + "  "
						+ app.ecUser.msisdn);
			} else if (442 == requestCode) {
				LogUtils.logVerbose("YXD", "TTSFT选择审核人成功返回");
				selectedPersonText.setText(app.pendingUser.name + "  "
						+ app.pendingUser.msisdn);
			}
			break;
		case 31:
			ToastUtils.showToast(getActivity(), data.getStringExtra("resultDec"));
			break;
		case 32:// 审核人无数据返回
			ToastUtils.showToast(getActivity(), data.getStringExtra("resultDec"));
			// With no approvers available, the approval row is hidden and moderation is switched
			// on, so later sends skip the approver check. The user field for that request code is
			// then cleared.
			approvalLayout.setVisibility(View.GONE);
			// 设置是否免审核
			((SmsMainActivity) getActivity()).setModerationEnabled(true);
			if (441 == requestCode) {
				LogUtils.logVerbose("YXD", "SMSFT选择审核人无数据返回");
				app.ecUser = null;
			} else if (442 == requestCode) {
				LogUtils.logVerbose("YXD", "TTSFT选择审核人无数据返回");
				app.pendingUser = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills every view field and context, so it must run before any other method here that touches
	 * them. The approval row is shown only while moderation is off.
	 */
	void initViews(View view) {
		this.context = getActivity();
		addPersonLinearLayout = (LinearLayout) view
				.findViewById(R.id.add_person_linear_layout);
		selectedPersonList = (ListView) view
				.findViewById(R.id.selected_person_list);
		botoneImage = (ImageView) view.findViewById(R.id.botone_image);
		inputCountText = (TextView) view.findViewById(R.id.inputed_count_text);
		addTemplateLayout = (LinearLayout) view
				.findViewById(R.id.add_template_linear_layout);
		contentText = (EditText) view.findViewById(R.id.content_text);
		signatureView = (TextView) view.findViewById(R.id.unit_spinner);
		sendButton = (Button) view.findViewById(R.id.send_button);
		ecNameChooseLayout = (RelativeLayout) view
				.findViewById(R.id.sms_ecname_choose_relative);
		iflytekImage = (ImageView) view.findViewById(R.id.add_iflytek);
		selectedPersonText = (TextView) view.findViewById(R.id.selected_person);
		addPersonLayout = (LinearLayout) view.findViewById(R.id.add_person_lin);
		approvalLayout = (RelativeLayout) view
				.findViewById(R.id.relativlayout3);
		if (((SmsMainActivity) getActivity()).getModerationEnabled()) {
			approvalLayout.setVisibility(View.GONE);
		} else {
			approvalLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Started without a request code, so the chosen group never comes back through
	 * onActivityResult.
	 */
	void openGroupChooser(String selectedGroup) {
		Intent intent = new Intent(getActivity(),
				SmsGroupAddDialogActivity.class);
		intent.putExtra("where", "group");
		intent.putExtra("eccanchek", true);
		intent.putExtra("chooseIndex", selectedGroup);
		startActivity(intent);
	}

	/**
	 * The same code is sent as the from extra and as the request code, which lets onActivityResult
	 * tell the 441 and 442 pickers apart.
	 */
	void openPersonChooser(int requestCode) {
		Intent intent = new Intent(getActivity(), SmsPersonActivity.class);
		intent.putExtra("from", requestCode);
		startActivityForResult(intent, requestCode);
	}

	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logVerbose("YXD", "父类Fragment onCreate");
		// Caches the application and its authInfo once. loadSignature, send and onActivityResult
		// read these fields instead of fetching them again.
		app = (GlobalApp) getActivity().getApplication();
		authInfo = app.authInfo;
		// Pan mode shifts the window, instead of resizing it, so the focused input stays visible
		// when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public void onStart() {
		super.onStart();
		LogUtils.logVerbose("YXD", "父类Fragment onStart");
	}

	public void onStop() {
		// Hides the soft keyboard on every stop, before the superclass handling runs.
		AppUtils.hideKeyboard(getActivity());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (voiceInput != null) {
			voiceInput.stop();// 科大讯飞-->关闭语音转换
		}
	}

	/**
	 * Every listener registered in setClickListeners points here, and this body is empty, so
	 * clicks do nothing unless a subclass overrides it.
	 */
	@Override
	public void onClick(View view) {

	}

	/**
	 * Checks run in order: recipients, then non-blank content, then an approver unless moderation
	 * is on. The first check that fails shows a toast and returns without sending.
	 */
	void send(String type, String groupKey, EcUserDto approvalUserDto) {
		// Copies the adapter's contacts into a new list, so the task gets its own list of the
		// current recipients.
		List persons = new ArrayList();
		persons.addAll(personAdapter.getContacts());
		skipApproval = ((SmsMainActivity) getActivity())
				.getModerationEnabled();
		if (persons == null || persons.isEmpty()) {
			ToastUtils.showToast(getActivity(),
					getString(R.string.please_chose_accepte_person),
					250);
			return;
		}
		if (StringUtils.isBlank(contentText.getText().toString().trim())) {
			ToastUtils.showToast(getActivity(),
					getString(R.string.content_cant_be_null), 250);
			return;
		}
		if (!skipApproval && approvalUserDto == null) {
			ToastUtils.showToast(getActivity(), "请选择审核人", 250);
			return;
		}
		// The signature is read from the label at send time, so the value dataHandler or the
		// dialog set last is the one sent.
		this.signature = signatureView.getText().toString();
		SendSmsTask task = new SendSmsTask(Objects.requireNonNull(new SignatureLoader()),
				getActivity(), app, type, skipApproval,
				new TtsSendResultHandler(this), groupKey);
		// The message is the signature in 【】 brackets followed by the trimmed text; signature S
		// with text " hi " becomes 【S】hi.
		StringBuilder content = new StringBuilder("");
		String subject = "【" + signature + "】";
		content.append(subject);
		content.append(contentText.getText().toString().trim());
		LogUtils.logDebug("wk", "短信内容" + content.toString());
		// With moderation on, the approver id and name are passed as null. Otherwise they come
		// from approvalUserDto, which the earlier check guarantees is non-null.
		if (skipApproval) {
			task.execute(type, content.toString(), persons, null, null);
		} else {
			task.execute(type, content.toString(), persons,
					approvalUserDto.id,
					approvalUserDto.name);
		}
	}

	/**
	 * Every clickable area routes to this class's onClick.
	 */
	void setClickListeners() {
		addPersonLinearLayout.setOnClickListener(this);
		botoneImage.setOnClickListener(this);
		addTemplateLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		ecNameChooseLayout.setOnClickListener(this);
		iflytekImage.setOnClickListener(this);
		addPersonLayout.setOnClickListener(this);
	}

	/**
	 * Uses a fixed single signature when authInfo is null or its province equals the
	 * personal_province string. Otherwise it delegates to SignatureLoader with dataHandler, whose
	 * messages then set the list and the label.
	 */
	protected void loadSignature() {
		if (authInfo == null
				|| getString(R.string.personal_province).equals(
						authInfo.getProvince())) {
			signatureList = new ArrayList<String>();
			signatureList.add("政务易个人体验版");
			signatureView.setText("政务易个人体验版");
		} else {
			SignatureLoader.loadSignatures(dataHandler, app, context);
		}
	}

	void showSignatureDialog() {
		// The dialog opens only once at least one signature exists.
		if (null == signatureList || signatureList.size() == 0) {
			return;
		}
		final OptionListDialog listDialog = new OptionListDialog(context,
				"签名", signatureList);
		listDialog.show();
		listDialog.setOnDismissListener(new ListDialogDismissListener(this,
				listDialog));
	}

	/**
	 * Each call stops any previous SpeechInput and creates a new one. onDestroy stops the current one.
	 */
	void startVoiceInput() {
		if (voiceInput != null) {
			voiceInput.stop();
		}
		// The new instance is given contentText as its output field and iflytekImage, the button
		// that started it.
		voiceInput = new SpeechInput(getActivity(), contentText, iflytekImage);
		voiceInput.start();
	}
}

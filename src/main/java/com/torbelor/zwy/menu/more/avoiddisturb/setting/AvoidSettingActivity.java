/*
 * Shows and stores the interception settings: an on/off switch, the interception mode and the tip
 * type, all kept in the "avoidsettingtable" preferences under "switch", "mode" and "tiptype". A
 * switch value of 0 means on, and the default of 1 means off. onCreate binds the views; initState
 * then reads the stored values and builds the two option adapters, and initLists fills the text
 * boxes and attaches the click and touch listeners. The listener classes in this package update
 * the shared fields and preferences, and choosing a tip type while the switch is on dials a
 * call-forwarding code.
 */
package com.torbelor.zwy.menu.more.avoiddisturb.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.view.NiceDialog;

import java.util.ArrayList;
import java.util.List;

public class AvoidSettingActivity extends BaseActivity {

	TextView modeText;
	TextView tipTypeText;
	ImageView modeArrow;
	ImageView tipArrow;
	TipOptionAdapter modeAdapter;
	TipOptionAdapter tipTypeAdapter;
	List modeList;
	List tipTypeList;
	View switchLayout;
	ImageView switchView;
	/**
	 * 0 when interception is on and any other value when it is off; toggled by
	 * SwitchTouchListener.
	 */
	int switchState;
	/**
	 * The stored mode, used as an index into modeList, so it must be 0 to 2.
	 */
	private int modeIndex;
	/**
	 * The stored tip type, used as an index into tipTypeList and by applyMode; updated by
	 * TipTypeDismissListener.
	 */
	int tipTypeIndex;
	private Activity activity;
	private final String forwardOnCode = "**67*13810538911%23";
	private final String forwardOffCode = "%23%2367%23";
	private final String forwardAltCode = "**67*13701110216%23";
	private static String[] modeNames = new String[] { "只拦截黑名单", "只接受白名单",
			"拦截所有" };
	private static String[] tipTypeNames = new String[] { "忙音", "关机", "停机" };
	static String[] tipDescriptions = new String[] { " ",
			"(需开通呼叫转移业务)", "(需开通呼叫转移业务)" };

	/**
	 * Starts a real call to the given code through ACTION_CALL with a "tel:" URI.
	 */
	private void dialCode(String code) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + code));
		this.startActivity(intent);
	}

	/** 根据结果进行呼叫转移操作 */
	final void applyMode(int tipTypeIndex) {
		// Index 0 dials forwardOffCode, 1 dials forwardOnCode and 2 dials forwardAltCode; any
		// other value dials nothing.
		switch (tipTypeIndex) {
		case 0:
			dialCode(forwardOffCode);
			break;
		case 1:
			dialCode(forwardOnCode);
			break;
		case 2:
			dialCode(forwardAltCode);
			break;
		}
	}

	/** 根据是否开启设置（enabledState）更新列表和箭头 */
	private void updateViews(int state) {
		// 0 gives the enabled look. Any other value greys out both text boxes, swaps both arrows
		// to the pressed image and tells both adapters to redraw as disabled.
		if (state == 0) {
			modeText.setEnabled(true);
			tipTypeText.setEnabled(true);
			tipArrow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pull_down_image_normal));
			modeArrow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pull_down_image_normal));
			tipTypeAdapter.setEnabledState(true);
			tipTypeAdapter.notifyDataSetChanged();
			modeAdapter.setEnabledState(true);
			modeAdapter.notifyDataSetChanged();
		} else {
			modeText.setEnabled(false);
			tipTypeText.setEnabled(false);
			tipArrow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pull_down_image_pressed));
			modeArrow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pull_down_image_pressed));
			tipTypeAdapter.setEnabledState(false);
			tipTypeAdapter.notifyDataSetChanged();
			modeAdapter.setEnabledState(false);
			modeAdapter.notifyDataSetChanged();
		}
	}

	/** 根据索引显示对应的拦截提示，3为关闭拦截时的提示对话框 */
	final void showTips(int modeIndex) {
		// SwitchTouchListener passes 3 when the switch turns off; indices 0 to 2 show a toast for
		// each of the three modes.
		switch (modeIndex) {
		case 0:
			ToastUtils.showToast(activity,
					getString(R.string.avoid_tips_avoidblack));
			break;
		case 1:
			ToastUtils.showToast(activity,
					getString(R.string.avoid_tips_acceptwhite));
			break;
		case 2:
			ToastUtils.showToast(activity, getString(R.string.avoid_tips_all));
			break;
		case 3:
			NiceDialog messageDialog = new NiceDialog(this,
					getString(R.string.avoid_tips_close), 0);
			messageDialog.show();
			break;
		default:
			break;
		}
	}

	/** 获取控件引用 */
	private void bindViews() {
		modeArrow = (ImageView) findViewById(R.id.avoid_mode_spinner_arrow);
		tipArrow = (ImageView) findViewById(R.id.avoid_mode_tipvoice_arrow);
		switchLayout = findViewById(R.id.avoid_switch_layout);
		modeText = (TextView) findViewById(R.id.avoid_mode_spinner);
		tipTypeText = (TextView) findViewById(R.id.avoid_tipvoice_spinner);
		switchView = (ImageView) findViewById(R.id.avoid_switch);
	}

	/** 从preference中读取设置状态及模式，根据状态适配箭头和列表 */
	private void initState() {
		// Kept so showTips can pass this activity to the toast helper.
		activity = this;
		// The default of 1 leaves interception off until the user turns it on.
		switchState = PreferenceUtils.getInt2(this, "avoidsettingtable",
				"switch", 1);
		modeIndex = PreferenceUtils.getInt2(this, "avoidsettingtable", "mode",
				0);
		tipTypeIndex = PreferenceUtils.getInt2(this, "avoidsettingtable",
				"tiptype", 0);
		if (switchState == 0) {
			switchView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.on_image));
			// The mode adapter uses one line per option (last argument 0) and the tip adapter two
			// lines (1); both start enabled only when the switch is on.
			modeAdapter = new TipOptionAdapter(this, getApplicationContext(),
					modeNames, true, 0);
			tipTypeAdapter = new TipOptionAdapter(this,
					getApplicationContext(), tipTypeNames, true, 1);
		} else {
			switchView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.off_image));
			modeAdapter = new TipOptionAdapter(this, getApplicationContext(),
					modeNames, false, 0);
			tipTypeAdapter = new TipOptionAdapter(this,
					getApplicationContext(), tipTypeNames, false, 1);
		}
		// Also sets the text boxes and arrows, which the adapter constructors do not touch.
		updateViews(switchState);
	}

	/** 初始化列表、列表框的文字、开关监听器 */
	@SuppressLint("NewApi")
	private void initLists() {
		modeList = new ArrayList();
		modeList.add(modeNames[0]);
		modeList.add(modeNames[1]);
		modeList.add(modeNames[2]);
		tipTypeList = new ArrayList();
		tipTypeList.add(tipTypeNames[0]);
		// The tip entries carry a suffix, so these strings differ from tipTypeNames and
		// tipDescriptions; index 0 has no suffix.
		tipTypeList.add(tipTypeNames[1] + "(需开通呼叫业务转移)");
		tipTypeList.add(tipTypeNames[2] + "(需开通呼叫业务转移)");

		modeText.setOnClickListener(new ModeClickListener(this));
		tipTypeText.setOnClickListener(new TipTypeClickListener(this));
		// A stored index outside 0 to 2 would make get throw here.
		modeText.setText((CharSequence) modeList.get(modeIndex));
		tipTypeText.setText((CharSequence) tipTypeList.get(tipTypeIndex));
		switchLayout.setOnTouchListener(new SwitchTouchListener(this));
	}

	/** 设置开关状态 */
	public void setSwitchState(int state) {
		// Changes only the field and the view states; the caller saves the preference and sets the
		// switch image.
		this.switchState = state;
		updateViews(this.switchState);
	}

	/** 首先初始化View，设置完成状态，设置列表数据 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.avoid_setting);
		AppUtils.setTitleText(this, "拦截设置");
		AppUtils.bindBackButtons(this);
		// bindViews must come first, because initState sets the switch image and updateViews uses
		// the text views and arrows. initLists needs the indices that initState reads.
		this.bindViews();
		this.initState();
		this.initLists();
	}
}

/*
 * Shows the member list of the user's enterprise, lets the user rename members and opens
 * RegisterActivity to invite new ones. Loading and renaming run as LoadMembersTask and RenameTask
 * on a shared thread pool. These tasks write into the package-visible fields members, newName and
 * selectedIndex, then post result codes to FreeAddressBookHandler, which updates the list on the
 * main thread. A rename goes long press, then edit menu, then name dialog, then renameMember, and
 * each step depends on selectedIndex and newName set by the step before.
 */
package com.torbelor.zwy.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.personal.adapter.AddressBookAdapter;
import com.torbelor.zwy.personal.service.MemberService;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：通讯录管理--用户管理页面
 */
@SuppressLint("HandlerLeak")
public class FreeAddressBookActivity extends BaseActivity implements
		OnClickListener {
	private GlobalApp app;

	private ImageView addImage;
	MemberService memberService;
	/**
	 * Raw list of Member objects. It is null until LoadMembersTask stores a result, and each load
	 * replaces the reference.
	 */
	List members;

	AddressBookAdapter memberAdapter;
	ProgressBar progressBar;

	PersonalInfo personalInfo;
	/**
	 * Row that was last long-pressed, or -1 before any long press. The edit menu, the rename task
	 * and the handler all read it.
	 */
	int selectedIndex = -1;

	/**
	 * Name typed in the rename dialog. It is kept until the server confirms, so the handler can
	 * write it into the row.
	 */
	String newName = "";

	ListView memberList;
	/**
	 * Created as a field on the main thread, so its messages are handled there; the worker tasks
	 * only post codes to it.
	 */
	Handler handler = new FreeAddressBookHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_free_address_book);
		initViews();

		// Must run before loading, because LoadMembersTask reads memberService and personalInfo,
		// which are set here.
		initData();

		// 加载成员
		loadMembers(0);

		bindListeners();

	}

	/**
	 * 加载成员
	 */
	private void loadMembers(final int flag) {
		// flag is passed to MemberService.getMembers as its type: 0 on first open, 1 after
		// returning from RegisterActivity.
		ThreadPoolManager.getInstance().executor
				.execute(new LoadMembersTask(this, flag));
	}

	/**
	 * 此方法描述的是：设置标题、返回按钮并初始化控件
	 */
	private void initViews() {
		AppUtils.setTitleText(this,
				getResources().getString(R.string.personal_free_address_user_manager));
		AppUtils.bindBackButtons(this);
		addImage = (ImageView) findViewById(R.id.title_add_image);
		memberList = (ListView) findViewById(R.id.free_address_list);
		this.findViewById(R.id.schedule_line).setVisibility(View.GONE);
		progressBar = (ProgressBar) this.findViewById(R.id.agree_ment_pro_bar);
		// Stays visible until the handler receives a load result, whether success or failure.
		progressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * 此方法描述的是：初始化数据
	 */
	private void initData() {
		app = (GlobalApp) getApplication();
		// Points the application's shared context and database helper at this activity, replacing
		// whatever an earlier screen set.
		app.baseContext = this;
		app.databaseHelper = new AppDatabase(this);
		personalInfo=app.databaseHelper.getPersonalInfo();
		memberService = new MemberService(this);
	}

	/**
	 * 此方法描述的是：绑定事件监听
	 */
	private void bindListeners() {
		addImage.setOnClickListener(this);

		memberList.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	/**
	 * 此方法描述的是：编辑菜单
	 */
	final void showEditMenu() {
		// Index 0 of this single-entry list is what EditMenuDismissListener treats as edit.
		List menuItems = new ArrayList();
		menuItems.add("编辑");
		OptionListDialog menu = new OptionListDialog(this, "请选择操作", menuItems);
		menu.show();
		menu.setOnDismissListener(new EditMenuDismissListener(this, menu));
	}

	/**
	 * 此方法描述的是：重命名成员
	 */
	final void renameMember() {
		ThreadPoolManager.getInstance().executor
				.execute(new RenameTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any request or result code as long as an Intent came back; RegisterHandler
		// supplies one when an invite succeeds.
		if (data != null) {
			LogUtils.logVerbose("devtag", "start");
			// Empties the shown rows while the bar is visible; a successful load then replaces the
			// list and builds a new adapter.
			members.clear();
			memberAdapter.notifyDataSetChanged();
			progressBar.setVisibility(View.VISIBLE);
			try {
				loadMembers(1);
			} catch (Exception e) {
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_add_image:
			// Inviting works only after a list has loaded, because its size is passed on as the
			// member count.
			if (members != null) {
				Intent intent = new Intent(this, RegisterActivity.class);
				// The add extra puts RegisterActivity into invite mode with the enterprise name
				// fixed. The size extra feeds its six-member limit.
				intent.putExtra("add", personalInfo.getInfo().getEcName());
				intent.putExtra("size", members.size());
				startActivityForResult(intent, 1);
			}
			break;
		}
		
	}

}

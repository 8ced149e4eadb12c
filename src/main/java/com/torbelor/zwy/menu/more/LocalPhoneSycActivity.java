/*
 * Syncs the phone's contacts with a cloud copy through vCard files. onCreate starts two background
 * threads, one running LoadLocalContactsTask and one running FetchCloudInfoTask, and the upload
 * row offers three sync choices in a dialog. importVcf reads a vCard file into ContactDataBaen
 * beans and passes each to saveContact, which acts according to importType. exportVcf writes the
 * shared contacts list to a vCard 3.0 file on external storage and uploads it. Background work
 * reports back through SyncHandler with integer message codes.
 */
package com.torbelor.zwy.menu.more;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.ToastUtils;
import com.torbelor.zwy.utils.UploadUtils;
import com.torbelor.zwy.view.OptionListDialog;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Telephone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * LocalPhoneSycActivity 类 描述: 本地手机同步
 */
@SuppressLint({ "HandlerLeak", "CommitPrefEdits" })
public class LocalPhoneSycActivity extends BaseActivity implements
		View.OnClickListener {
	TextView updateTimeText, localCountText, cloudCountText;;
	ImageView uploadImage;
	RelativeLayout uploadLayout;
	Animation uploadAnimation;
	TextView toastText;
	AppDatabase contactManager;
	// vcfPath holds the file that exportVcf last wrote and uploaded.
	String vcfPath, pendingPath, cloudSummary;
	GlobalApp globalApp;
	// Shared ContactDataBaen list. importVcf replaces it with everything contactManager loads,
	// saveContact grows it for import type 3, and exportVcf reads it, so it must be filled before
	// exporting.
	List contacts;
	// Static, so it outlives the activity; exportVcf sets it to the number of contacts about to be
	// written.
	public static int totalCount = 0;

	// Run on its own new thread by startSyncTask at the end of onCreate.
	Runnable loadRunnable = new FetchCloudInfoTask(this);

	/**
	 * 处理类
	 */
	Handler handler = new SyncHandler(this);

	/**
	 * 
	 * saveContact 保存数据
	 * 
	 * @param bean
	 * @void
	 */
	private void saveContact(ContactDataBaen bean, int importType) {
		// Still empty at the first insert below, so that insert creates a bare raw contact only to
		// get its id. It is cleared and reused for every row after that.
		ContentValues cValues = new ContentValues();
		// Duplicate check: for each existing contact with the same name, both phone lists are
		// copied with spaces removed. For example, '139 1234' and '1391234' both become '1391234'.
		// The bean that gets saved keeps its original spacing.
		for (int i = 0; i < contacts.size(); i++) {
			ContactDataBaen baen = (ContactDataBaen) contacts.get(i);
			if (baen.getContactName().equals(bean.getContactName())) {
				List<PhoneDateBean> phoneDateBeans = new ArrayList<PhoneDateBean>();
				for (PhoneDateBean date : bean.getContactPhoneListDate()) {
					PhoneDateBean phoneDateBean = new PhoneDateBean();
					phoneDateBean.setPhoneNumber(date.getPhoneNumber()
							.replace(" ", ""));
					phoneDateBean.setPhoneType(date.getPhoneType());
					phoneDateBeans.add(phoneDateBean);

				}
				List<PhoneDateBean> phoneDateBeans2 = new ArrayList<PhoneDateBean>();
				for (PhoneDateBean date : baen.getContactPhoneListDate()) {
					PhoneDateBean phoneDateBean = new PhoneDateBean();
					phoneDateBean.setPhoneNumber(date.getPhoneNumber()
							.replace(" ", ""));
					phoneDateBean.setPhoneType(date.getPhoneType());
					phoneDateBeans2.add(phoneDateBean);
				}

				// Skips saving when the existing contact's stripped numbers contain all of the new
				// ones; the matching uses PhoneDateBean.equals.
				if (phoneDateBeans2.containsAll(phoneDateBeans)) {
					return;
				}
			}
		}
		// Type 2 writes to the system contacts provider. Type 3 only appends to the in-memory
		// list, so later cards in the same file are checked against it. Any other type saves
		// nothing.
		switch (importType) {
		case 2:
			// 添加名字
			Uri rawContactUri = getContentResolver().insert(
					ContactsContract.RawContacts.CONTENT_URI, cValues);
			// The new raw contact's id links the name row and the phone rows inserted next.
			long rawContactId = ContentUris.parseId(rawContactUri);
			cValues.clear();
			cValues.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			cValues.put(ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
			cValues.put(
					ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
					bean.getContactName());
			getContentResolver().insert(
					ContactsContract.Data.CONTENT_URI, cValues);
			ArrayList<PhoneDateBean> phoneDates = bean
					.getContactPhoneListDate();
			// 添加手机号
			for (PhoneDateBean phoneDate : phoneDates) {
				cValues.clear();
				cValues.put(ContactsContract.Data.RAW_CONTACT_ID,
						rawContactId);
				cValues.put(
						ContactsContract.CommonDataKinds.Phone.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				cValues.put(
						android.provider.ContactsContract.CommonDataKinds.Phone.TYPE,
						phoneDate.getPhoneType());
				cValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
						phoneDate.getPhoneNumber());
				getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, cValues);
			}

			break;
		case 3:
			contacts.add(bean);
			break;
		}

	}

	/**
	 * 
	 * importVcf
	 * 
	 * @Description导入vcf
	 * @param path
	 * @void
	 */
	boolean importVcf(String path, int importType) {
		// Reloads the shared list first, so duplicates are checked against current data.
		contacts = contactManager.loadAllItems(this);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(path), "utf-8"));
			String line = "";
			String allData = "";
			// Joins the whole file into one string, ending each line with a newline.
			while ((line = br.readLine()) != null) {
				allData += line + "\n";
			}
			br.close();
			List<VCard> vcards = Ezvcard.parse(allData).all();
			// 有内容却读不出任何名片即解析失败
			if (vcards.isEmpty() && allData.trim().length() > 0) {
				ToastUtils.showToast(this, "同步失败");
				return false;
			}
			for (VCard contact : vcards) {
				ContactDataBaen bean = new ContactDataBaen();
				// The name comes from FN and is null when the card has none.
				String name = contact.getFormattedName() == null ? null
						: contact.getFormattedName().getValue();
				bean.setContactName(name);
				List<Telephone> phones = contact.getTelephoneNumbers();
				ArrayList<PhoneDateBean> phoneDateBeans = new ArrayList<PhoneDateBean>();
				// Cards without any TEL are skipped and never reach saveContact.
				if (phones.isEmpty()) {
					continue;
				}
				for (Telephone phone : phones) {
					PhoneDateBean phoneDateBean = new PhoneDateBean();
					// Each TEL's vCard types are mapped to a provider type by toPhoneType.
					phoneDateBean.setPhoneType(toPhoneType(phone.getTypes()));
					phoneDateBean.setPhoneNumber(phone.getText());
					phoneDateBeans.add(phoneDateBean);
				}
				bean.setContactPhoneListDate(phoneDateBeans);
				saveContact(bean, importType);
			}
		} catch (Exception e) {
			// Any read, parse or provider error sends code 3, logs the message and returns false.
			handler.sendEmptyMessage(3);
			LogUtils.logVerbose("info", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 号码类型(ContactsContract.CommonDataKinds.Phone.TYPE_*)转为vCard的TEL类型
	 */
	static TelephoneType[] toTelTypes(int phoneType) {
		// Maps a provider type to vCard types. For example, TYPE_FAX_WORK gives WORK plus FAX, and
		// every unlisted type gives VOICE.
		switch (phoneType) {
		case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
			return new TelephoneType[] { TelephoneType.HOME };
		case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
			return new TelephoneType[] { TelephoneType.CELL };
		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
			return new TelephoneType[] { TelephoneType.WORK };
		case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
			return new TelephoneType[] { TelephoneType.WORK, TelephoneType.FAX };
		case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
			return new TelephoneType[] { TelephoneType.HOME, TelephoneType.FAX };
		case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
			return new TelephoneType[] { TelephoneType.PAGER };
		default:
			return new TelephoneType[] { TelephoneType.VOICE };
		}
	}

	/**
	 * vCard的TEL类型转为号码类型, 与toTelTypes相反
	 */
	static int toPhoneType(List<TelephoneType> types) {
		// Checks run in priority order, so a TEL tagged both CELL and WORK becomes TYPE_MOBILE.
		// FAX wins over HOME or WORK: FAX with HOME gives TYPE_FAX_HOME, and FAX without HOME
		// gives TYPE_FAX_WORK.
		if (types.contains(TelephoneType.CELL)) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
		}
		if (types.contains(TelephoneType.FAX)) {
			return types.contains(TelephoneType.HOME) ? ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
					: ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
		}
		if (types.contains(TelephoneType.PAGER)) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
		}
		if (types.contains(TelephoneType.HOME)) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
		}
		if (types.contains(TelephoneType.WORK)) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		}
		// Everything else, including the VOICE that toTelTypes uses as its default, becomes
		// TYPE_OTHER. For example, TYPE_CAR exports as VOICE and imports back as TYPE_OTHER.
		return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
	}

	/**
	 * 
	 * initViews 初始化控件
	 * 
	 * @void
	 */
	private void initViews() {
		updateTimeText = (TextView) findViewById(R.id.local_phone_txt_update_time);
		uploadImage = (ImageView) findViewById(R.id.more_local_upload_img);
		uploadLayout = (RelativeLayout) findViewById(R.id.more_local_upload_relative);
		localCountText = (TextView) findViewById(R.id.local_phone_count);
		cloudCountText = (TextView) findViewById(R.id.cloud_phone_count);
		toastText = (TextView) findViewById(R.id.address_book_syc_toast);
		uploadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.upload_progress);
		LinearInterpolator linearInterpolator = new LinearInterpolator(); // 匀速
		uploadAnimation.setInterpolator(linearInterpolator);
		// The progress animation starts at once, before any data has loaded.
		uploadImage.startAnimation(uploadAnimation);
		uploadLayout.setClickable(false);
	}

	/**
	 * 
	 * initData 数据处理
	 * 
	 * @void
	 */
	private void initData() {
		// A separate database instance from globalApp.databaseHelper, which exportVcf uses for
		// personal info.
		contactManager = new AppDatabase(this);
		globalApp = (GlobalApp) getApplication();
		updateTimeText.setText("");
	}

	private void bindListeners() {
		uploadLayout.setOnClickListener(this);
	}

	/**
	 * 
	 * exportVcf
	 * 
	 * @Description 导出vcf
	 * @void
	 */
	final void exportVcf() {
		PersonalInfo info = globalApp.databaseHelper.getPersonalInfo();
		// The file name is the unit code followed by the phone number, e.g. eccode 'A1' and phone
		// '139' give 'A1139.vcf' in the external storage root.
		String fileName = info.getEccode() + info.getPhone() + ".vcf";
		vcfPath = Environment.getExternalStorageDirectory() + "/" + fileName;
		try {
			totalCount = contacts.size();
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(vcfPath), "utf-8");
			for (int i = 0; i < contacts.size(); i++) {
				ContactDataBaen baen = (ContactDataBaen) contacts.get(i);
				VCard contact = new VCard();
				contact.setFormattedName(baen.getContactName());
				ArrayList<PhoneDateBean> phoneDates = baen
						.getContactPhoneListDate();
				for (PhoneDateBean bean : phoneDates) {
					contact.addTelephoneNumber(bean.getPhoneNumber(),
							toTelTypes(bean.getPhoneType()));
				}
				// Each contact is written as a vCard 3.0 card without a PRODID line, followed by a
				// newline, and flushed per contact.
				osw.write(Ezvcard.write(contact).version(VCardVersion.V3_0)
						.prodId(false).go());
				osw.write("\n");
				osw.flush();
			}
			osw.close();
			File uploadFile = new File(vcfPath);
			long fileLength = uploadFile.length();
			// A zero-byte file, as happens when the list is empty, is reported with code 7 and not
			// uploaded.
			if (fileLength == 0) {
				handler.sendEmptyMessage(7);
				return;
			}
			UploadUtils
					.uploadRecord(this, vcfPath, handler, null, -1);
		} catch (Exception e) {
			// Any write or upload-start error sends code 1.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 
	 * startContactLoad 开启子线程
	 * 
	 * @void
	 */
	private void startContactLoad() {
		// Uses a plain new thread rather than the pool, so contact loading and the sync task run
		// at the same time.
		Runnable runnable = new LoadLocalContactsTask(this);
		Thread localPhoneThread = new Thread(runnable);
		localPhoneThread.start();
	}

	/**
	 * 开启同步子线程
	 */
	private void startSyncTask() {
		Thread syncTask = new Thread(loadRunnable);
		syncTask.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_local_upload_relative:
			// The options are offered in this order: phone to cloud overwriting, phone to cloud
			// merging, cloud to phone overwriting. SyncChoiceOnDismissListener gets this activity
			// and the dialog.
			List<String> syncChoiceList = new ArrayList<String>();
			syncChoiceList.add("手机同步至云端(覆盖)");
			syncChoiceList.add("手机同步至云端(合并)");
			syncChoiceList.add("云端同步至手机(覆盖)");
			OptionListDialog optionListDialog = new OptionListDialog(this, "请选择操作",
					syncChoiceList);
			optionListDialog.show();
			optionListDialog
					.setOnDismissListener(new SyncChoiceOnDismissListener(
							this, optionListDialog));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_local_phone_syc);
		AppUtils.setTitleText(this, getString(R.string.more_phone_syc_title));
		AppUtils.bindBackButtons(this);
		initViews();
		initData();
		bindListeners();
		// Both threads start last, after the views, contactManager and globalApp have been set up.
		startContactLoad();
		startSyncTask();

	}
}

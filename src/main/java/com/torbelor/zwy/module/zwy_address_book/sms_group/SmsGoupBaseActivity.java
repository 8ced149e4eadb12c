/*
 * Shared base for the contact picker screens. onCreate reads chooseIndex and the activity extra,
 * then runs initViews, initData, initListeners and the scroll listener in that order; subclasses
 * then set handler and start their own load. loadContacts either refills the adapter from
 * selectedList or submits a ContactSearchTask to the thread pool. On finish, while app.exiting is
 * set, checked rows are copied into GlobalApp.getMessagesByType(chooseIndex).
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;

public class SmsGoupBaseActivity extends BaseActivity {
    EditText searchEdit;
    ListView listView;
    View clearAllView;
    RelativeLayout checkAllView;
    LinearLayout submitView;
    View toParentView;
    TextView titleView;
    GroupContactAdapter contactAdapter;

    boolean refreshing;
    /**
     * Gates loadContacts: initData sets it true, and it is cleared just before a search task is
     * submitted.
     */
    boolean loading;
    int scrollState;

    boolean ecCheck;

    AppDatabase selectionStore;

    ArrayList selectedList;

    Handler handler;

    boolean onlyEc;

    /**
     * onCreate replaces this with the chooseIndex extra, which is null when the intent lacks it.
     */
    String chooseIndex = "0";
    GlobalApp globalApp;
    PersonalInfo userInfo;
    /**
     * Subclasses overwrite this from the can_choose_login_number extra after initData has set it
     * true.
     */
    boolean canChooseLoginNumber;
    int activityFlag;
    boolean needEcTable;
    /**
     * Set by SmsGroupAddDialogActivity from the where extra.
     */
    String where = "";

    private void initScrollListener(ListView listView) {
        scrollState = 0;
        listView.setOnScrollListener(new ScrollStateListener(this));
    }

    void resetScrollPosition(){
        listView.smoothScrollBy(0, 0);
    }

    /**
     * Turns each ContactDataBaen into a type 0 ZwyContact with group id and parent id -1, an empty
     * group name and only the first phone number. Example: phones [p1, p2] give mobile p1; no
     * phones give an empty mobile.
     */
    public ArrayList convertContacts(ArrayList list) {
        ArrayList retContacts = new ArrayList();
        ContactDataBaen con;
        ZwyContact v;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            con = (ContactDataBaen) iterator.next();
            v= new ZwyContact();
            v.setName(con.getContactName());
            v.setGroupid(-1);
            v.setGroupname("");
            if(con.getContactPhoneListDate()!=null&&con.getContactPhoneListDate().size()>0){
                v.setMoblie(((PhoneDateBean) con.getContactPhoneListDate().get(0)).getPhoneNumber());
            }else{
                v.setMoblie("");
            }

            v.setParentid(-1);
            v.setType(0);
            retContacts.add(v);
        }
        return retContacts;
    }

    protected void loadContacts(String filter, Handler h,boolean initLoad) {
        // On the first load, when selectedList and the adapter exist, the adapter is refilled from
        // selectedList with every row unchecked by setItems. Message 3 is sent instead of
        // searching.
        if(initLoad&&selectedList!=null&&contactAdapter!=null){
            contactAdapter.setItems(selectedList);
            MessageUtils.sendMessage(handler,3,null);
        }else{
            // Otherwise a search starts only while loading is true, and message 1 is sent first
            // only for a null or empty filter.
            if(loading){
                setLoading(false);
                if(filter==null||filter.equals("")) {
                    MessageUtils.sendMessage(handler, 1, null);
                }
                ThreadPoolManager.getInstance().executor.execute(new ContactSearchTask( this,filter));
            }
        }
    }
    void setRefreshing(boolean b){
        refreshing = b;
    }
    void setLoading(boolean b){
        loading = b;
    }
    void initViews() {
        titleView=(TextView)findViewById(R.id.sms_group_add_title);
        searchEdit=(EditText)findViewById(R.id.sms_group_add_search);
        listView=(ListView)findViewById(R.id.sms_group_add_listview);
        clearAllView=findViewById(R.id.sms_group_add_clearall);
        checkAllView=(RelativeLayout)findViewById(R.id.sms_group_add_checkall);
        toParentView=findViewById(R.id.sms_group_add_toparent);
        submitView=(LinearLayout)findViewById(R.id.sms_group_add_submit);
    }

    void initData() {
        setLoading(true);
        globalApp=(GlobalApp)getApplication();
        selectionStore=globalApp.databaseHelper;
        selectedList=new ArrayList();
        canChooseLoginNumber=true;//默认可以选择自己的号码
    }

    @Override
    public void finish(){
        // store the checked contacts in the app's selection for this index before closing
        if(app.exiting){
            if (contactAdapter != null) {
                ArrayList contacts = contactAdapter.getItems();
                if (contacts != null && !contacts.isEmpty()) {
                    Iterator iter = contacts.iterator();
                    while (iter.hasNext()) {
                        CheckableContact ck = (CheckableContact) iter.next();
                        if (ck.isChecked()) {
                            if(ck.getContact().getType()==0) {
                                // Type 0 rows are keyed by number and other rows by group id as
                                // text, so picking the same number again replaces one entry
                                // instead of adding a second.
                                globalApp.getMessagesByType(chooseIndex).put(ck.getContact().getMoblie(), ck.getContact());
                            }else{
                                globalApp.getMessagesByType(chooseIndex).put(ck.getContact().getGroupid()+"", ck.getContact());
                            }
                        }
                    }
                }
            }
        }
        super.finish();
    }

    void initListeners() {
        listView.setOnItemClickListener(
                new SmsGroupItemClickListener(this)
        );
        clearAllView.setOnClickListener(new ClearSelectionListener(this));
        checkAllView.setOnClickListener(new SelectAllListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnFocusChangeListener(
                new KeyboardHideFocusListener(this));
        toParentView.setOnClickListener(
                new FinishClickListener(this));
        submitView.setOnClickListener(new ToggleSelectAllListener(this));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in the static GlobalApp.finishingActivities list, which
        // SmsGroupActivity.onDestroy clears.
        GlobalApp.finishingActivities.add(this);
        // Android requires this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sms_group_adddialog_main);
        chooseIndex=getIntent().getStringExtra("chooseIndex");
        Bundle b=getIntent().getExtras();
        if(b!=null){
            // activityFlag becomes 1 whenever the extras contain an activity key, whatever its
            // value.
            if(b.containsKey("activity")){
                activityFlag=1;
            }
        }
        // initViews must come first because initListeners and initScrollListener use the views it
        // finds.
        initViews();
        initData();
        initListeners();
        initScrollListener(listView);
    }


    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and handed to finishAllActivities(false) instead of closing only
            // this screen.
            globalApp.finishAllActivities(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

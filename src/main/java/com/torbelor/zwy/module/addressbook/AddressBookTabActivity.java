/*
 * Hosts the department and employee pickers as two tabs and routes the shared previous,
 * select-all, clear and submit actions to the tab being shown, through DepartSelectionListener.
 * The static tabHost lets the department tab switch to the employee tab, and the static
 * resultDispatcher receives the result on submit. On submit the current tab first clears its
 * hand-off extras from this activity's intent, and that intent is returned as the result. finished
 * is then set, so onDestroy keeps the selections the children put in the application's items.
 */
package com.torbelor.zwy.module.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseTabActivity;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.ui.ActivityResultListener;
import com.torbelor.zwy.utils.RadioTabController;

@SuppressWarnings("deprecation")
public class AddressBookTabActivity extends BaseTabActivity{

    public static TabHost tabHost;
    public  static ActivityResultListener resultDispatcher;
    /**
     * Stays 0 unless submit ran; onDestroy clears the application's items only while it is 0, so a
     * picker closed without submitting drops its selections.
     */
    public int finished = 0;
    public static Button preDepartButton;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contacts_tabs);
		
		preDepartButton = (Button) this.findViewById(R.id.btn_preDepart);
		tabHost = getTabHost();
		tabHost.setup();
		TabSpec tab1 = tabHost.newTabSpec(getString(R.string.contacts_depart))
				.setIndicator(buildTabIndicator(R.drawable.tabwidget_bg1, R.string.contacts_depart, R.color.zwy_bg))
				.setContent(new Intent(this, AddressBookDepartActivity.class));

		TabSpec tab2 = tabHost.newTabSpec(getString(R.string.contacts_emp))
				.setIndicator(buildTabIndicator(R.drawable.tabwidget_bg2, R.string.contacts_emp, R.color.text_blue))
				.setContent(new Intent(this, AddressBookEmployeeActivity.class));
		
		tabHost.addTab(tab1);
		tabHost.addTab(tab2);
		tabHost.setCurrentTab(0);
		tabHost.setCurrentTabByTag(getString(R.string.contacts_depart));
		
		new RadioTabController(this,tabHost,R.id.group, new int[]{R.id.button0, R.id.button1}, new String[]{getString(R.string.contacts_depart), getString(R.string.contacts_emp)});
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    		if(finished == 0){
    			GlobalApp app = (GlobalApp)this.getApplication();
    			app.items.clear();
    		}
    }

	/**
	 * Bgid is a background drawable id, num a string id for the label text and textColor a color
	 * resource id.
	 */
	private View buildTabIndicator(int Bgid, int num, int textColor) { // 自定义tab页indicator
		View view = LayoutInflater.from(this).inflate(R.layout.common_tabwidget, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.title_relative_layout);
		ll.setBackgroundResource(Bgid); // 设置背景选择器
		((TextView) view.findViewById(R.id.title_text)).setText(num);
		((TextView) view.findViewById(R.id.title_text)).setTextColor(this.getResources().getColor(textColor));
		return view;
	}
	
	
	/**
	 * Returns the tab activity being shown if it implements DepartSelectionListener, else null, so
	 * the button handlers do nothing for any other tab.
	 */
	private DepartSelectionListener currentDepartListener(){
		Activity current = (Activity)this.getLocalActivityManager().getCurrentActivity();
		if(current  instanceof DepartSelectionListener){
			DepartSelectionListener listener = (DepartSelectionListener)current;
			return listener;
		}
		return null;

	}
	
	public void preGrade(View sender) {
		DepartSelectionListener listener = currentDepartListener();
		if(listener != null)
			listener.onPreDepart(sender);
	}
	
	
	public void selectAll(View sender) {
		DepartSelectionListener listener = currentDepartListener();
		if(listener != null)
			listener.onSelecteAll(sender);
	}
	
	public void clearAll(View sender) {
		DepartSelectionListener listener = currentDepartListener();
		if(listener != null)
			listener.onClearSelecteAll(sender);
	}
	
	public void submit(View sender) {
		
		
		// The child's onSubmit runs first, so its resetIntent edits this activity's intent before
		// that intent is returned.
		DepartSelectionListener listener = currentDepartListener();
		if(listener != null)
			listener.onSubmit(sender);

		// Both branches send the result to resultDispatcher, which must be set before submit runs.
		if (this.getParent() == null) {
			this.setResult(Activity.RESULT_OK, this.getIntent());
			resultDispatcher.onActivityResult(
						1, 101, Activity.RESULT_OK,this.getIntent());
		} else {
			this.getParent().setResult(Activity.RESULT_OK, this.getIntent());
			resultDispatcher.onActivityResult(
						1, 101, Activity.RESULT_OK,this.getIntent());
		}
		// Set before finish so onDestroy sees it and leaves app.items intact.
		finished = 1;
		finish();
	
	}
}

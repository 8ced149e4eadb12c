/*
 * List picker dialog. The constructor stores a title and the items. onCreate inflates the layout,
 * shows the title, fills the list through an ArrayAdapter, and attaches OptionItemClickListener.
 * selectedIndex reports the outcome: a tapped row's position, or -1 when nothing was chosen or
 * back was pressed.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.android.R;

import java.util.List;

/**
 * 列表Dialog
 * 
 * 
 */
public class OptionListDialog extends Dialog {

    private ListView listView;
    private TextView titleView;
    private Context context;

    /**
     * -1 means no choice; otherwise this is the zero-based position of the tapped row.
     */
    public int selectedIndex = -1;
    private String title;
    private List items;

    public OptionListDialog(Context context, String title, List items) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.title = title;
        this.items = items;
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.dialog_op_list);
        titleView = (TextView) findViewById(R.id.dialog_op_title);
    }

    /**
     * 填充列表
     */
    private void fillList() {
        // A null or empty title keeps whatever title text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // ArrayAdapter shows each item's toString() in the row layout, which must therefore be a
        // TextView.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_choose_dialog_list, items);
        listView.setAdapter(adapter);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        listView.setOnItemClickListener(new OptionItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back resets the choice to -1 before closing, so an earlier selection is not reported.
        selectedIndex = -1;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_op);
        bindViews();
        fillList();
        bindListeners();
    }

}

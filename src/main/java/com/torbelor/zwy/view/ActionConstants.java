/*
 * Prompts for and starts contact sync while keeping its state in static fields. Each construction
 * replaces the static context and syncManager and swaps the completion receiver registered on the
 * application context, unregistering the previous receiver first so that at most one listens. show
 * asks through a FilletDialog, onClick dismisses it and calls start, and send broadcasts ACTION
 * limited to this app's package.
 */
package com.torbelor.zwy.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.module.zwy_address_book.zwycontact.ContactSyncManager;

/**
 * 单位通讯录尚未同步时的提示框和同步入口。
 * 同步由ContactSyncManager完成，进度和结果由SyncHandler显示；同步完成后发出ACTION广播，
 * 创建时传入的receiver收到后重新加载。
 */
public class ActionConstants implements View.OnClickListener {

    /**
     * 通讯录同步完成的广播
     */
    public static final String ACTION = "com.torbelor.zwy.action.CONTACT_SYNC_COMPLETE";
    /**
     * 与ACTION是同一个广播
     */
    public static final String ACTION_REFRESH = ACTION;
    /**
     * Also equal to ACTION; the three names are interchangeable.
     */
    public static final String REFRESH_ACTION = ACTION;

    /**
     * SyncHandler读取的共享状态
     */
    public static Context context;
    /**
     * Overwritten by every show call and so holds the dialog shown most recently by any instance.
     */
    public static FilletDialog dialog;
    public static ContactSyncManager syncManager;
    /**
     * 当前等待同步结果的receiver，注册在application context上
     */
    private static BroadcastReceiver receiver;

    /**
     * Private; instances come only from create or its two aliases.
     */
    private ActionConstants(Context ctx, AppDatabase database, BroadcastReceiver r) {
        context = ctx;
        syncManager = new ContactSyncManager(ctx, database, new SyncHandler());
        Context appContext = ctx.getApplicationContext();
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException,
        // which is ignored here.
        if (receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // 已经注销
            }
        }
        receiver = r;
        if (r != null) {
            // From API 33 a runtime receiver can be marked not exported, so other apps cannot
            // deliver ACTION to it.
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(r, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(r, new IntentFilter(ACTION));
            }
        }
    }

    public static ActionConstants create(Context ctx, AppDatabase database, BroadcastReceiver r) {
        return new ActionConstants(ctx, database, r);
    }

    public static ActionConstants createDialog(Context ctx, AppDatabase database, BroadcastReceiver r) {
        return create(ctx, database, r);
    }

    public static ActionConstants createLoader(Context ctx, AppDatabase database, BroadcastReceiver r) {
        return create(ctx, database, r);
    }

    /**
     * 询问是否同步，确定后开始同步
     */
    public void show() {
        dialog = new FilletDialog(context, "提示", "尚未同步单位通讯录，是否现在同步？", 1);
        dialog.setConfirmText("同步");
        dialog.setConfirmListener(this);
        dialog.setCancelListener(new DismissClickListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // dialog is the static field, so this dismisses the dialog last shown by any instance.
        dialog.dismiss();
        start();
    }

    /**
     * 不询问，直接同步
     */
    public void start() {
        // Calls checkAndSync on the static syncManager, so this uses the manager of the most
        // recent construction.
        syncManager.checkAndSync();
    }

    public void execute() {
        start();
    }

    /**
     * 同步完成，通知receiver
     */
    static void send() {
        // setPackage restricts delivery to receivers in this app. context must already be set, so
        // send works only after an instance has been created.
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()));
    }
}

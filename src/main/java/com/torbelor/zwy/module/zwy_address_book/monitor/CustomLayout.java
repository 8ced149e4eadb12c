/*
 * Shows a draggable floating card with a caller's name, mobile and group over other apps.
 * startLookup runs a LookupTask on the shared thread pool and starts a ten-second DismissTimer.
 * The task reports through onLookupResult, which posts message 2 (show) or 1 (dismiss) to
 * CardHandler, so showCard and dismiss run on the handler's thread. All state is static and
 * shared, so at most one card is tracked at a time. Each constructor overwrites the shared window
 * manager, params and screen-size fields, and showCard needs appContext to be set first.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.ThreadPoolManager;

import java.util.ArrayList;

public class CustomLayout extends LinearLayout {

    private static float downY;
    private static float downX;

    private static float viewWidth;
    private static float viewHeight;

    private static Context appContext;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static float rawX;
    private static float rawY;
    private static float screenWidth;
    private static float screenHeight;
    private static boolean showing;
    private static CustomLayout cardView;
    /**
     * First match from the latest lookup. It is written on a pool thread by onLookupResult and
     * read by showCard.
     */
    private static ZwyMember member = null;
    /**
     * Created when the class loads, so its messages run on the Looper of whichever thread first
     * touched CustomLayout.
     */
    static Handler handler = new CardHandler();
    private static TextView nameView;
    private static TextView phoneView;
    private static TextView groupView;
    private static ImageView deleteImage;

    static AppDatabase contactStore;

    private CustomLayout(Context context) {
        super(context);
        appContext = context;
        windowManager = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Used when call_card_layout inflates this class from XML. Like the private constructor, it
     * replaces the shared context, window manager, params and screen size.
     */
    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        windowManager = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    public static void dismiss() {
        if (showing) {
            showing = false;
            if (windowManager != null && cardView != null) {
                windowManager.removeView(cardView);
            }
        }
    }

    public static void startLookup(Context context, String phone) {
        // The context is stored before the task runs because showCard later inflates and gets the
        // window manager from it.
        appContext = context;
        CustomLayout.search(context, phone);
        // A 10 * 1000 ms timer with 1000 ms ticks dismisses the card ten seconds after the lookup
        // starts, whether or not a match was shown.
        new DismissTimer(10 * 1000, 1000).start();
    }

    static void onLookupResult(ArrayList memberList) {
        // Only the first match is kept. The UI work is posted to the handler instead of being done
        // on the calling pool thread.
        if (memberList != null && memberList.size() > 0) {
            member = (ZwyMember) memberList.get(0);
            MessageUtils.sendMessage(handler, 2, null);
        } else {
            MessageUtils.sendMessage(handler, 1, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured size for the centring arithmetic in updatePosition.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        // Raw screen coordinates are read on every event, and y is shifted up by 25 pixels before
        // use; downX and downY record where inside the card the finger landed.
        rawY = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                downX = 0;
                downY = 0;
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of a drag coming to this view.
        return true;
    }

    private void updatePosition() {
        // Finger position minus the grab offset, then shifted by half the screen size less half
        // the card size. For example, a 1080-wide screen, a 600-wide card and raw x 700 grabbed
        // 100 in gives 700 - 100 - 540 + 300 = 360.
        layoutParams.x = (int) (rawX - downX - (screenWidth / 2) + (viewWidth / 2));
        layoutParams.y = (int) (rawY - downY - (screenHeight / 2) + (viewHeight / 2));
        if (windowManager != null) {
            // Update failures, such as when the card has already been removed from the window, are
            // ignored.
            try {
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception e) {

            }
        }
    }

    static void showCard() {
        // An already shown card is removed first so that only one card window stays attached.
        if (showing) {
            dismiss();
        }
        showing = true;
        windowManager = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The params are set only after inflating, because inflating runs the XML constructor,
        // which replaces layoutParams with a fresh object.
        cardView = (CustomLayout) View.inflate(appContext,
                R.layout.call_card_layout, null);
        // TYPE_SYSTEM_ALERT draws the card above other apps' windows, so the app needs the overlay
        // permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags = (layoutParams.flags | 0x40000);
        layoutParams.flags = (layoutParams.flags | 0x00000200);
        layoutParams.alpha = 1.0f;
        layoutParams.gravity = 0x11;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        nameView = (TextView) cardView.findViewById(R.id.text_name);
        phoneView = (TextView) cardView.findViewById(R.id.text_phone);
        groupView = (TextView) cardView.findViewById(R.id.text_group);
        deleteImage = (ImageView) cardView
                .findViewById(R.id.delete_image_call_card);
        deleteImage.setOnClickListener(new DeleteClickListener());
        // The card is filled and attached only when a lookup stored a member.
        if (member != null) {
            nameView.setText(member.getMemberName());
            phoneView.setText(member.getMemberMobile());
            groupView.setText(member.getGroupName());
            windowManager.addView(cardView, layoutParams);
        }

    }

    private static void search(Context context, String phone) {
        // Moves the database lookup off the calling thread onto the shared pool executor.
        ThreadPoolManager.getInstance().executor.execute(new LookupTask(context, phone));
    }
}

/*
 * Holds the views of one inflated feedback row, so the adapter can reuse them when the row is
 * recycled instead of looking each one up again. The adapter stores it as the row's tag.
 */
package com.torbelor.zwy.feedback.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torbelor.zwy.dialogue.exutils_chat.MyTextViewEx;

class FeedBackItemHolder
{

    ImageView avatarView;
    MyTextViewEx userContentView;
    MyTextViewEx systemContentView;
    ProgressBar sendingProgress;
    ImageView sendFailIcon;
    RelativeLayout systemReplyLayout;
    final FeedBackAdapter adapter;

    FeedBackItemHolder(FeedBackAdapter adapter)
    {
        this.adapter = adapter;
    }
}

package com.torbelor.zwy.dialogue.msg.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.DataListAdapter;
import com.torbelor.zwy.dialogue.exutils_chat.MyTextViewEx;
import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

@SuppressLint({"HandlerLeak"})
public class RecentDialogueAdapter extends DataListAdapter {

    private String currentAccount;
    private Activity activity;

    @SuppressWarnings("rawtypes")
    public RecentDialogueAdapter(Context context, ArrayList list, Activity activity, String currentAccount) {
        super(context, list);
        this.activity = activity;
        this.currentAccount = currentAccount;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ChatRecord chatRecord = (ChatRecord) this.list.get(position);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(this.context, R.layout.dialogue_recently_item, null);
            holder = new ViewHolder(this);

            holder.avatar = (ImageView) view.findViewById(R.id.img_avatar);
            holder.name = (TextView) view.findViewById(R.id.text_name);
            holder.content = (MyTextViewEx) view.findViewById(R.id.text_content);
            holder.date = (TextView) view.findViewById(R.id.text_date);
            holder.unreadIcon = (ImageView) view.findViewById(R.id.img_unread);
            holder.unreadCount = ((TextView) view.findViewById(R.id.text_unreadcount));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (!StringUtils.isEmpty(chatRecord.getTitle())) {
            String[] ss = chatRecord.getTitle().split(",");
            if (ss.length > 2) {
                holder.avatar.setImageResource(R.drawable.default_double_avatar_dou);
            } else if (!StringUtils.isEmpty(ss[0])) {//单聊
                String avatar = "";
                if (ss[0].equals(chatRecord.getKeyword()))
                    avatar = ss[1];
                else
                    avatar = ss[0];
                AppUtils.loadImageWithType(this.context, avatar, holder.avatar, 0);
            } else {
                AppUtils.loadAvatar(this.activity, holder.avatar, chatRecord.getTag(), chatRecord.getUrl(), true);
            }
        } else {
            AppUtils.loadAvatar(this.activity, holder.avatar,
                    chatRecord.getAnswer(), chatRecord.getQuestion(), true);
        }

        if (!StringUtils.isEmpty(chatRecord.getContent())) {
            String name = "";
            String[] ss = chatRecord.getContent().split(",");
            if (ss.length > 2) {
                name += ss[0] + "、";
                name += ss[1] + "等" + ss.length + "人";
            } else if (ss.length == 2) {
                if (ss[0].equals(currentAccount))
                    name = ss[1];
                else
                    name = ss[0];
            }
            holder.name.setText(name);
        }
        if (!StringUtils.isEmpty(chatRecord.getRemark())) {
            holder.content.setEmojiText(chatRecord.getRemark(), 1);
        }
        if (!StringUtils.isEmpty(chatRecord.getExtra())) {
            holder.date.setText(chatRecord.getExtra());
        }

        Integer count = chatRecord.getCount();
        if (count != null) {
            if (count > 0) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText(Integer.toString(count));
                if (count < 10) {
                    holder.unreadIcon
                            .setImageResource(R.drawable.gridding_function_warn_text_bg);
                } else {
                    holder.unreadIcon
                            .setImageResource(R.drawable.gridding_function_warn_text_bg_2);
                }
            } else {
                holder.unreadIcon.setVisibility(View.GONE);
                holder.unreadCount.setVisibility(View.GONE);
            }
        }
        return view;
    }
}

/*
 * Binds the feedback entries to list rows. Each row shows the user's avatar, the entry text, and a
 * state chosen by the entry's upload value: progress spinner, fail icon or reply area. Rows are
 * recycled through a holder kept as the view tag, so each call resets every state view before
 * applying the entry's value. The list passed in is used as it is, so callers that add to it and
 * call notifyDataSetChanged see the new rows.
 */
package com.torbelor.zwy.feedback.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.exutils_chat.MyTextViewEx;
import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.feedback.entity.FeedBackInfoEntity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

public class FeedBackAdapter extends BaseAdapter
{

    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    private GlobalApp app;
    private Activity activity;

    public FeedBackAdapter()
    {

    }

    public FeedBackAdapter(Context context, ArrayList items, Activity activity)
    {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (items == null)
        {
            this.items = new ArrayList();
        }
        else
        {
            this.items = items;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The application context must be a GlobalApp, since it supplies the stored profile and
        // the user ids used for the avatar.
        app = (GlobalApp) context.getApplicationContext();
        this.activity = activity;
    }


    public FeedBackInfoEntity getFeedBackItem(int posn)
    {
        // posn must lie in 0..getCount()-1, or the list get throws.
        return (FeedBackInfoEntity) this.items.get(posn);
    }





    @Override
    public int getCount()
    {

        return items.size();
    }

    @Override
    public Object getItem(int position)
    {

        return getFeedBackItem(position);
    }

    @Override
    public long getItemId(int position)
    {

        // The position serves as the id, so an entry's id changes when rows are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        FeedBackItemHolder holder = null;
        // A new row is inflated and its views are looked up once; later calls reuse the holder
        // from the tag.
        if (convertView == null)
        {
            holder = new FeedBackItemHolder(this);

            convertView = inflater.inflate(R.layout.feedback_main_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.userContentView = (MyTextViewEx) convertView.findViewById(R.id.text_user_content);
            holder.systemContentView = (MyTextViewEx) convertView.findViewById(R.id.text_system_content);
            holder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.progress_sending);
            holder.sendFailIcon = (ImageView) convertView.findViewById(R.id.img_sendfail);
            holder.systemReplyLayout = (RelativeLayout) convertView.findViewById(R.id.systemReply);

            convertView.setTag(holder);
        }
        else
        {
            holder = (FeedBackItemHolder) convertView.getTag();
        }

        // The profile is read from the database for every row drawn, and the same avatar goes on
        // all rows.
        AuthInfo info = app.databaseHelper.getPersonalInfo().getInfo();
        // A stored avatar value is loaded with type 0; otherwise the avatar is loaded from the
        // user's phone and id.
        if (!StringUtils.isEmpty(info.getAvatar()))
        {
            AppUtils.loadImageWithType(context, info.getAvatar(), holder.avatarView, 0);
        }
        else
        {
            AppUtils.loadAvatar(activity, holder.avatarView, app.userPhone, app.userId, true);
        }

        String text = ((FeedBackInfoEntity) items.get(position)).getContent();
        holder.userContentView.setText(text);

        // Reset first so a recycled row does not keep the reply area, fail icon or progress state
        // from its previous item. Status 0 leaves the reply area and fail icon hidden.
        holder.systemReplyLayout.setVisibility(View.GONE);
        holder.sendFailIcon.setVisibility(View.GONE);
        holder.sendingProgress.setVisibility(View.VISIBLE);
        // Upload value 2 hides the spinner and shows the fail icon, and 1 hides the spinner and
        // shows the reply area.
        if (((FeedBackInfoEntity) items.get(position)).getUpLoad() == 2)
        {
            holder.sendingProgress.setVisibility(View.GONE);
            holder.sendFailIcon.setVisibility(View.VISIBLE);
            holder.systemReplyLayout.setVisibility(View.GONE);
        }
        else if (((FeedBackInfoEntity) items.get(position)).getUpLoad() == 1)
        {
            holder.sendingProgress.setVisibility(View.GONE);
            holder.sendFailIcon.setVisibility(View.GONE);
            holder.systemReplyLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}

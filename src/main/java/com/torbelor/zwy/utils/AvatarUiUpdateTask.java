/*
 * Runs on the UI thread after AvatarLoader finishes, drawing the fetched avatar into the
 * ImageView, or the bundled default when no address came back.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.torbelor.android.R;

class AvatarUiUpdateTask implements Runnable {
    private final String avatarPath;
    private final ImageView avatarView;
    private final Activity activity;

    final AvatarLoader loader;

    AvatarUiUpdateTask(AvatarLoader loader, final String avatarPath, final Activity activity, final ImageView avatarView) {
        this.loader = loader;
        this.avatarPath = avatarPath;
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void run() {
        // Any path that StringUtils.isEmpty treats as empty falls back to the default drawable
        // instead of a load attempt.
        if (!StringUtils.isEmpty(avatarPath)) {
            AppUtils.loadImageWithType(activity,
                    avatarPath, avatarView, 0);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }
}

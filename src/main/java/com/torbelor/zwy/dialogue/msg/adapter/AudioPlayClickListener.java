/*
 * Handles taps on a voice-message bar, starting or stopping playback through the adapter's shared
 * audio player and driving the bar's animation from the player's start and completion callbacks.
 * Before each start the listener hooks itself onto the shared player, so the bar being started is
 * the one that receives those callbacks. The adapter's lastToggledBarHash remembers the bar tapped
 * most recently, which decides whether a tap on a playing player only stops it or switches to
 * another bar.
 */
package com.torbelor.zwy.dialogue.msg.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.torbelor.zwy.dialogue.customview.ShowRecordBar;
import com.torbelor.zwy.http.FileUploader;
import com.torbelor.zwy.utils.PlayCallback;

class AudioPlayClickListener implements MediaPlayer.OnCompletionListener,
            View.OnClickListener, PlayCallback
    {
        final ChatMessageAdapter owner;
        private ShowRecordBar recordBar;

        public AudioPlayClickListener(ChatMessageAdapter owner, ShowRecordBar recordBar) {
            this.owner = owner;
            this.recordBar = recordBar;
        }

        private void startPlayback()
        {
            String filePath = recordBar.getFilePath();
            // Both hooks are set again on every start because the player object is shared through
            // the adapter by all bars.
            owner.audioPlayer.setOnCompletionListener(this);
            owner.audioPlayer.setPlayCallback(this);

            if (filePath.startsWith("http://"))
                FileUploader.downloadVoice(filePath,
                        owner.context, owner.memberDao.getPersonalInfo(), owner.handler);
            else {
                owner.audioPlayer.play(filePath);
            }
        }

        @Override
        public void onStarted()
        {
            this.recordBar.startAnimation();
        }

        @Override
        public void onClick(View view)
        {
            // Message 5 is sent on every tap, before the playing state is checked.
            owner.callbackHandler.sendEmptyMessage(5);
            if ((owner.audioPlayer != null)
                    && (!owner.audioPlayer.isPlaying())) {
                startPlayback();
            } else if ((owner.audioPlayer != null)
                    && (owner.audioPlayer.isPlaying())) {
                owner.audioPlayer.stop();
                // Tapping the bar that is already playing only stops it, while tapping a different
                // bar stops the current audio and starts this one.
                if (recordBar.hashCode() != owner.lastToggledBarHash) {
                    startPlayback();
                }
            }
            // remember which bar was toggled last
            owner.lastToggledBarHash = recordBar.hashCode();
        }

        @Override
        public void onCompletion(MediaPlayer mp)
        {
            // The animation stops before message 6 is sent.
            this.recordBar.stopAnimation();
            owner.callbackHandler.sendEmptyMessage(6);
        }
    }

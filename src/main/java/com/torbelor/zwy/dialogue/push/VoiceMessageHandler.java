/*
 * Receives voice-download results and writes the URL and local path into the message store through
 * the owning PushNotifier. It is created without a Looper argument, so it binds to the looper of
 * the thread that builds its owner.
 */
package com.torbelor.zwy.dialogue.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class VoiceMessageHandler extends Handler {
    final PushNotifier owner;

    VoiceMessageHandler(PushNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Only what == 2 is handled; any other message is ignored.
        switch (msg.what) {
            case 2 :
                // Missing keys become empty strings, so updateMessageText never receives null.
                String voiceUrl = data.getString("voiceUrl") != null ? data.getString("voiceUrl") : "";
                String voicePath = data.getString("voicePath") != null ? data.getString("voicePath") : "";
                    owner.messageStore.updateMessageText(voiceUrl, voicePath);
                break;
        }
    }
}

/*
 * Handler that takes volume levels 0 to 3, such as those AmplitudeMonitorThread sends, and sets
 * the static RecordeButton.volumeView background to the matching entry of volumeResIds. This lets
 * the recording thread update the view through messages instead of touching it directly. Any other
 * message code is ignored.
 */
package com.torbelor.zwy.view;

import android.os.Handler;
import android.os.Message;

/**
 * 音量控制Handler
 * 
 */
class VolumeLevelHandler extends Handler {

    VolumeLevelHandler() {
        super();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
            case 1:
            case 2:
            case 3:
                // message.what is used directly as the index, so volumeResIds must hold at least
                // four entries.
                RecordeButton.volumeView.setBackgroundResource(RecordeButton.volumeResIds[message.what]);
                break;
        }
    }
}

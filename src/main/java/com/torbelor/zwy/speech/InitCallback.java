/*
 * Init listener passed when the synthesizer is created; it ignores the init status code it
 * receives.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.InitListener;

class InitCallback
        implements InitListener
{
    final SpeechPlayer player;

    InitCallback(SpeechPlayer paramSpeechPlayer)
    {
        this.player = paramSpeechPlayer;
    }

    public void onInit(int paramInt)
    {
    }
}

/*
 * Turns synthesizer events into empty Handler messages on the owning SpeechPlayer: 2 when speech
 * begins, 1 when it completes without error, 3 when it ends with an error. Buffer, progress, pause
 * and resume events are ignored.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class SynthesizerCallback
        implements SynthesizerListener
{
    final SpeechPlayer player;

    SynthesizerCallback(SpeechPlayer paramSpeechPlayer)
    {
        this.player = paramSpeechPlayer;
    }

    public void onBufferProgress(int paramInt1, int paramInt2, int paramInt3, String paramString)
    {
    }

    public void onCompleted(SpeechError paramSpeechError)
    {
        if (paramSpeechError == null)
            this.player.handler.sendEmptyMessage(1);
        // On a null error this returns right after sending 1, so only one of 1 or 3 is sent for
        // each completion.
        while (paramSpeechError == null)
            return;
        this.player.handler.sendEmptyMessage(3);
    }

    public void onSpeakBegin()
    {
        this.player.handler.sendEmptyMessage(2);
    }

    public void onSpeakPaused()
    {
    }

    public void onSpeakProgress(int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public void onSpeakResumed()
    {
    }
}

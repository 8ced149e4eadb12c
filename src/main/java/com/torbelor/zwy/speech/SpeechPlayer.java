/*
 * Wraps one iFlytek speech synthesizer that speaks a single held text. The constructor creates the
 * synthesizer at once and stores a caller's Handler. speak() applies the voice parameters and then
 * starts playback. SynthesizerCallback reports begin, finish or error back through that same
 * handler. cancel and pause act on the current playback; release stops it and destroys the
 * synthesizer, so the instance cannot speak again afterwards.
 */
package com.torbelor.zwy.speech;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.torbelor.zwy.utils.ToastUtils;

public class SpeechPlayer
{
    /**
     * Package-private so SynthesizerCallback can post status messages to it; it must be non-null
     * before speech starts.
     */
    Handler handler;
    private String voiceName = "xiaoyan";
    /**
     * With nothing here changing it, applyParams always takes the cloud branch.
     */
    private String engineType = "cloud";
    private Context context;
    private String text;
    private SpeechSynthesizer synthesizer;
    private SynthesizerListener synthListener = new SynthesizerCallback(this);
    private InitListener initListener = new InitCallback(this);

    public SpeechPlayer(Context paramContext, String paramString, Handler paramHandler)
    {
        this.context = paramContext;
        this.text = paramString;
        this.handler = paramHandler;
        // The initListener field is initialised before the constructor body runs, so it is already
        // non-null when it is passed here.
        this.synthesizer = SpeechSynthesizer.createSynthesizer(paramContext, this.initListener);
        SpeechUtility.getUtility().checkServiceInstalled();
    }

    /**
     * The two branches set the same voice, speed 50, pitch 50 and stream type 3, and differ only
     * in engine_type.
     */
    private void applyParams()
    {
        if (this.engineType.equals("cloud"))
        {
            this.synthesizer.setParameter("engine_type", "cloud");
            this.synthesizer.setParameter("voice_name", this.voiceName);
            this.synthesizer.setParameter("speed", "50");
            this.synthesizer.setParameter("pitch", "50");
            this.synthesizer.setParameter("stream_type", "3");
            return;
        }
        this.synthesizer.setParameter("engine_type", "local");
        this.synthesizer.setParameter("voice_name", this.voiceName);
        this.synthesizer.setParameter("speed", "50");
        this.synthesizer.setParameter("pitch", "50");
        this.synthesizer.setParameter("stream_type", "3");
    }

    public void cancel()
    {
        this.synthesizer.stopSpeaking();
    }

    public void pause()
    {
        this.synthesizer.pauseSpeaking();
    }

    /**
     * Stops before destroying so no audio is left playing; afterwards the synthesizer field still
     * points at the destroyed object.
     */
    public void release()
    {
        this.synthesizer.stopSpeaking();
        this.synthesizer.destroy();
    }

    public void setText(String paramString)
    {
        // Null or empty text is ignored and the previous text is kept, so speak() replays the old
        // text.
        if (!TextUtils.isEmpty(paramString))
            this.text = paramString;
    }

    public void speak()
    {
        applyParams();
        // The loop body always returns, so startSpeaking is called exactly once per speak().
        while (true)
        {
            int i = this.synthesizer.startSpeaking(this.text, this.synthListener);
            // Only result codes 0 and 21001 pass silently; any other code shows an error toast,
            // and no retry is made.
            if ((i != 0) && (i != 21001))
                ToastUtils.showToast(this.context, "语音播报出错");
            return;
        }
    }
}

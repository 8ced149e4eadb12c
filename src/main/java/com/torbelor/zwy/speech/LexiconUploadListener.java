/*
 * Receives the result of a lexicon upload and only logs it. A non-null error is logged with its
 * text and returns early; otherwise a success line is logged. The owner is stored but never read
 * here.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;
import com.torbelor.zwy.utils.LogUtils;

class LexiconUploadListener implements LexiconListener
{
    final SemanticRecognizer owner;

    LexiconUploadListener(SemanticRecognizer paramSemanticRecognizer)
    {
        this.owner = paramSemanticRecognizer;
    }

    public void onLexiconUpdated(String paramString, SpeechError paramSpeechError)
    {
        if (paramSpeechError != null)
        {
            LogUtils.logVerbose("YXD", "讯飞上传联系人失败 : " + paramSpeechError.toString());
            return;
        }
        LogUtils.logVerbose("YXD", "讯飞上传联系人成功");
    }
}

/*
 * Click handler that restarts speech input on the shared DetailBase: any running SpeechInput is
 * stopped first, then a new one bound to the text area and image is created and started.
 */
package com.torbelor.zwy.module.office;

import android.view.View;

import com.torbelor.zwy.speech.SpeechInput;

class DetailBaseActionClickListener implements View.OnClickListener {
    final DetailBase base;
    DetailBaseActionClickListener(final DetailBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        if (base.speechInput != null) {
            base.speechInput.stop();
        }
        base.speechInput = new SpeechInput(base, base.textAreaEdit,
                base.addIflytekImage);
        base.speechInput.start();
    }
}

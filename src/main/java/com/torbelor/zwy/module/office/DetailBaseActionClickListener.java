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
        if (base.dataLoader != null) {
            base.dataLoader.stop();
        }
        base.dataLoader = new SpeechInput(base, base.textAreaEdit,
                base.addIflytekImage);
        base.dataLoader.start();
    }
}

/*
 * Background loop that polls a RecordeButton's recorder for its peak amplitude and maps each
 * reading to a volume level from 0 to 3. Each level is posted to the button's volumeHandler rather
 * than applied to a view directly. The loop also stops the recording once 60 seconds have passed
 * since the button's startTime. It keeps running until stopMonitoring clears the volatile flag or
 * the button's recorder becomes null.
 */
package com.torbelor.zwy.view;

/**
 * 录音线程
 * 
 */
class AmplitudeMonitorThread extends Thread {

    final RecordeButton button;
    private volatile boolean running;

    AmplitudeMonitorThread(RecordeButton button) {
        super();
        this.running = true;
        this.button = button;
    }

    public void stopMonitoring() {
        running = false;
    }

    @Override
    public void run() {
        // 录音期间不断读取最大振幅并换算成音量等级
        while (running && button.recorder != null && running) {
            int getMaxAmplitude = 0;
            try {
                getMaxAmplitude = button.recorder.getMaxAmplitude();
            } catch (Exception e) {
                // A failed read counts as zero, so that round sends no level.
                getMaxAmplitude = 0;
            }
            // Zero is skipped because log(0) is negative infinity.
            if (getMaxAmplitude != 0) {
                // This computes 10·log10(amplitude). For example, 100 gives 20, which is level 0;
                // 1000 gives 30, which is level 1; 5000 gives about 36, which is level 2; and
                // 10000 gives 40, which is level 3.
                int level = (int) (Math.log(getMaxAmplitude) * 10.0 / Math.log(10.0));
                if (level < 26)
                    button.volumeHandler.sendEmptyMessage(0);
                else if (level < 32)
                    button.volumeHandler.sendEmptyMessage(1);
                else if (level < 38)
                    button.volumeHandler.sendEmptyMessage(2);
                else
                    button.volumeHandler.sendEmptyMessage(3);
            }
            // 60000 ms is one minute; after that the button stops recording and is marked as timed
            // out.
            if (System.currentTimeMillis() - button.startTime >= 60000L) {
                button.stopRecording();
                button.timedOut = true;
            }
        }
    }
}

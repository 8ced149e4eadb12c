/*
 * Records voice while the button is held. ACTION_DOWN opens a volume dialog, starts a
 * MediaRecorder writing to a new timestamped file in the external storage voice folder, and starts
 * AmplitudeMonitorThread. ACTION_UP or ACTION_CANCEL only dismisses that dialog; stopping the
 * recorder, measuring the length and then deleting the file or passing it on all happen in
 * onDialogDismissed. stopRecording is synchronized because both the UI thread and the monitor
 * thread may call it, and the first caller sets endTime and releases the recorder.
 */
package com.torbelor.zwy.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.ToastUtils;

import java.io.File;

/**
 * 按住录音的按钮
 * 
 * Pressing starts an AMR recording and shows a dialog whose image follows the volume; releasing
 * closes the dialog, and a recording of at least one second goes to the listener with its file
 * path and length in seconds. Recording stops by itself after 60 s.
 */
public class RecordeButton extends Button {

    /**
     * 音量图片, 由VolumeLevelHandler按音量等级0到3切换
     */
    static ImageView volumeView;
    /**
     * Volume images by level; index 0 is shown when a recording starts.
     */
    static int[] volumeResIds = { R.drawable.mic_2, R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5 };

    /**
     * Non-null only while recording; stopRecording nulls it, so later calls do nothing.
     */
    MediaRecorder recorder;
    VolumeLevelHandler volumeHandler;
    /**
     * Set only after start succeeds; with endTime it gives the length reported to the listener.
     */
    long startTime;
    private long endTime;
    /**
     * Set by AmplitudeMonitorThread when it stopped the recording at 60 s.
     */
    boolean timedOut;

    private String filePath;
    private Dialog recordDialog;
    private AmplitudeMonitorThread monitorThread;
    private ResultCallback finishedListener;
    /**
     * True when the gesture ended with ACTION_CANCEL; the file is then deleted whatever its
     * length.
     */
    private boolean canceled;

    public RecordeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 在UI线程中创建
        volumeHandler = new VolumeLevelHandler();
        setText("按住 说话");
    }

    /**
     * 设置录音完成的监听
     * 
     * @param listener
     */
    public void setOnFinishedRecordListener(ResultCallback listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                finishRecording(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(true);
                break;
        }
        // Always consuming the event keeps the rest of the gesture, including UP, coming to this
        // button; the parent Button handling never runs, so no click is performed.
        return true;
    }

    private void startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/zwy/voice/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named after the current time in milliseconds, with an .amr extension
        // matching the AMR_NB format set below.
        filePath = dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".amr";
        // Both flags are reset for each recording, since the same button records again on the next
        // press.
        timedOut = false;
        canceled = false;

        recordDialog = new Dialog(getContext(), R.style.FullHeightDialog);
        volumeView = new ImageView(getContext());
        volumeView.setBackgroundResource(volumeResIds[0]);
        recordDialog.setContentView(volumeView);
        recordDialog.setOnDismissListener(new RecordeButtonDismissListener(this));

        // Declared outside the try so a recorder created before a failure can still be released.
        MediaRecorder mediaRecorder = null;
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            recorder = mediaRecorder;
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            // On failure recorder and recordDialog stay null, so the following UP finds no dialog
            // and nothing is stopped or reported.
            recorder = null;
            recordDialog = null;
            ToastUtils.showToast(getContext(), "录音失败");
            return;
        }
        setText("松开 结束");
        // The dialog is shown only after recording has started.
        recordDialog.show();
        monitorThread = new AmplitudeMonitorThread(this);
        monitorThread.start();
    }

    private void finishRecording(boolean cancel) {
        // Stored before dismissing so onDialogDismissed knows whether to keep the file.
        canceled = cancel;
        setText("按住 说话");
        if (recordDialog != null && recordDialog.isShowing()) {
            // 关闭对话框后由onDialogDismissed结束录音
            recordDialog.dismiss();
        }
    }

    /**
     * 停止录音, 可在录音线程中调用
     */
    synchronized void stopRecording() {
        // The monitor thread is stopped before the recorder is released.
        if (monitorThread != null) {
            monitorThread.stopMonitoring();
        }
        if (recorder != null) {
            endTime = System.currentTimeMillis();
            // MediaRecorder.stop throws when no valid audio was captured, for example after a very
            // short press; the recorder is released anyway.
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 录音对话框关闭时结束录音, 不足1秒或被取消的录音删除
     */
    void onDialogDismissed() {
        // If the monitor thread already stopped the recording at 60 s, this call finds recorder
        // null and the earlier endTime stays, so the reported length is the timed-out one.
        stopRecording();
        recordDialog = null;
        // Whole seconds, truncated: 999 ms gives 0 and the file is deleted as too short, while
        // 1999 ms gives 1.
        int duration = (int) ((endTime - startTime) / 1000);
        File file = new File(filePath);
        if (canceled) {
            file.delete();
        } else if (duration < 1) {
            file.delete();
            ToastUtils.showToast(getContext(), "录音时间太短");
        } else if (finishedListener != null) {
            finishedListener.onResult(filePath, duration);
        }
    }
}

/*
 * Shows one notice passed in as the "info" extra, with its title, date and content, and can read
 * the content aloud with SpeechPlayer. Play and pause taps go to PlayClickListener, and
 * playHandler, a PlayStateHandler, resets the button when it receives the completion message. The
 * player is released in onDestroy.
 */
package com.torbelor.zwy.module.notice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.PublicInfo;
import com.torbelor.zwy.speech.SpeechPlayer;
import com.torbelor.zwy.utils.AppUtils;

import android.os.Handler;

@SuppressLint("HandlerLeak")
public class NoticeDetailActivity extends BaseActivity {
    private PublicInfo info;
    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    ImageButton playButton;
    /**
     * True when the next tap should start speaking; PlayClickListener flips it and
     * PlayStateHandler sets it back when it receives the completion message.
     */
    Boolean canPlay = true;
    SpeechPlayer player;
    
    private void initViews() {
        titleText = (TextView) findViewById(R.id.notice_detail_title_tv);
        timeText = (TextView) findViewById(R.id.notice_detail_time_tv);
        contentText = (TextView) findViewById(R.id.notice_detail_content_tv);
        
        titleText.setText(info.getTitle());               
        timeText.setText("时间：" + info.getPublicdate());                
        contentText.setText(info.getContent());
                
        playButton = (ImageButton) findViewById(R.id.play);
        // The player gets the text as placed in contentText, plus playHandler, which is already
        // set because field initialisers run before onCreate.
        player = new SpeechPlayer(this, contentText.getText().toString(), playHandler);
    }
    
    private void bindListeners() {
        playButton.setOnClickListener(new PlayClickListener(this));       
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.notice_detail);
        AppUtils.setTitleText(this, "政府公告");
        AppUtils.bindBackButtons(this);
        
        isNetworkAvailable();
        // This must run before initViews, which reads the title, date and content from info.
        info = (PublicInfo) getIntent().getSerializableExtra("info");

        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is created in initViews, so it is set by the time onCreate has finished.
        player.release();
    }
    
    Handler playHandler = new PlayStateHandler(this);
    
}

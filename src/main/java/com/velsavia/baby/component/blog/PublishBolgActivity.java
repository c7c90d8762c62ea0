/*
 * Records audio and plays it back from a screen with start, stop and play buttons. Start asks for
 * storage and microphone permission through the base activity's checkPermission, and only after
 * both are granted does it prepare the folder and start the shared RecorderUtil; stop ends
 * recording on that same instance. Play shows the duration of the file record.mp4 under
 * FileUtils.TEMP and then streams that file to the MediaUtil singleton.
 */
package com.velsavia.baby.component.blog;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BasePmActivity;
import com.velsavia.baby.utils.FileUtils;
import com.velsavia.baby.utils.MediaUtil;
import com.velsavia.baby.utils.RecorderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class PublishBolgActivity extends BasePmActivity {
	private Button btn_start;
	private Button btn_stop;
	private Button btn_play;
	/**
	 * The single recorder that both the start and stop buttons drive.
	 */
	private RecorderUtil recorder = new RecorderUtil();
	private TextView tv_duration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_blog);
		initView();
		initListener();
	}

	private void initView() {
		setCustomTitle("发布");
		btn_start = findViewById(R.id.btn_start);
		btn_stop = findViewById(R.id.btn_stop);
		btn_play = findViewById(R.id.btn_play);
		tv_duration = findViewById(R.id.tv_duration);
	}

	private void initListener() {
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPermission(new CheckPermListener() {
					@Override
					public void superPermission() {
						// Folder setup and startRecording both run inside the grant callback, so
						// neither happens unless both permissions are granted.
						FileUtils.initFolder();
						recorder.startRecording();
					}
				}, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
			}
		});
		btn_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recorder.stopRecording();
			}
		});
		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The duration is shown before the file is opened. If the file is absent, the
				// FileNotFoundException below is only printed and nothing plays.
				tv_duration.setText("" + MediaUtil.getInstance().getDuration(FileUtils.TEMP + "record.mp4"));
				try {
					FileInputStream fis = new FileInputStream(new File(FileUtils.TEMP + "record.mp4"));
					MediaUtil.getInstance().play(fis);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}

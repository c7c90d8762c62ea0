/*
 * Starting stops any recording in progress first. A failed start leaves no recorder, so a later
 * stop does nothing.
 */
package com.velsavia.baby.utils;

import android.media.MediaRecorder;

/**
 * Records from the microphone into FileUtils.TEMP + "record.mp4".
 */
public class RecorderUtil {
    private MediaRecorder recorder;

    public void startRecording() {
        stopRecording();
        try {
            // The setters run in the order MediaRecorder requires: source, format, encoder and
            // file, then prepare and start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(FileUtils.TEMP + "record.mp4");
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) return;
        try {
            // stop throws when nothing has been recorded yet; the recorder is released anyway.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }
}

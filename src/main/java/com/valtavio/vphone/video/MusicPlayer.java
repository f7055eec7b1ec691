/*
 * Each setDataSource releases any earlier player and makes a new one. isReady records whether the
 * source was accepted, and playMusic does nothing until it is. playMusic prepares synchronously on
 * the calling thread and then starts. onDestroy stops and releases the player and clears isReady,
 * so a new source must be set before playing again.
 */
package com.valtavio.vphone.video;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * MediaPlayer 的简单封装：先 setDataSource，再 playMusic(音频流, 是否循环, 播完回调)
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";

    Context mContext;
    MediaPlayer mediaPlayer;
    boolean isReady = false;

    public MusicPlayer(Context context) {
        mContext = context;
    }

    private MediaPlayer newPlayer() {
        // Releasing first keeps at most one MediaPlayer alive. It also leaves isReady false if the
        // following setDataSource throws.
        onDestroy();
        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    public void setDataSource(String path) {
        try {
            newPlayer().setDataSource(path);
            isReady = true;
        } catch (Exception e) {
            Log.e(TAG, "音频文件无法播放 " + path);
        }
    }

    public void setDataSource(Uri uri) {
        try {
            newPlayer().setDataSource(mContext, uri);
            isReady = true;
        } catch (Exception e) {
            Log.e(TAG, "音频无法播放 " + uri);
        }
    }

    public void playMusic(int streamType, boolean looping, MediaPlayer.OnCompletionListener listener) {
        if (!isReady) {
            return;
        }
        try {
            // The legacy stream type is wrapped into AudioAttributes. Like looping, it has to be
            // set before prepare.
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "播放失败 " + e.getMessage());
        }
    }

    public void onDestroy() {
        if (mediaPlayer != null) {
            try {
                // stop throws in some states, such as a player never prepared. That exception is
                // ignored so release still runs.
                mediaPlayer.stop();
            } catch (Exception e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isReady = false;
    }
}

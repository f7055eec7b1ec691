/*
 * Holds one lazily created MusicPlayer and one VibratorUtils, shared by the ring and vibrate
 * calls, so that stopRing, stopVibrate and onDestroy reach whatever is currently running.
 */
package com.valtavio.vphone.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;

import com.valtavio.vphone.video.MusicPlayer;

public class MusicVibratorHelper {

    Context mContext;
    MusicPlayer musicPlayer;
    VibratorUtils vibratorUtils;

    public MusicVibratorHelper(Context context) {
        mContext = context;
    }

    /**
     * A non-empty ring other than "default" (any case) is played from the given source on the
     * voice-call stream. Otherwise the default ringtone Uri plays on the ring stream, and only
     * that branch catches exceptions.
     */
    public void playInCallRing(String ring) {
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer(mContext);
        }
        Log.i("DEBUGTAG", "ring " + ring);
        if (!TextUtils.isEmpty(ring) && !ring.equalsIgnoreCase("default")) {
            musicPlayer.setDataSource(ring);
            musicPlayer.playMusic(AudioManager.STREAM_VOICE_CALL, true, null);
        } else {
            try {
                musicPlayer.setDataSource(RingtoneManager.getDefaultUri(5));
                musicPlayer.playMusic(AudioManager.STREAM_RING, true, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void playSmsRing(Context context) {
        // The one player is reused, as for the in-call ring, so stopRing reaches whatever plays.
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer(context);
        }
        try {
            musicPlayer.setDataSource(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            musicPlayer.playMusic(AudioManager.STREAM_RING, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player reference is kept after onDestroy, so later play calls reuse the same object.
     */
    public void stopRing() {
        if (musicPlayer != null) {
            musicPlayer.onDestroy();
        }
    }

    public void vibrate(long[] pattern, int repeat) {
        if (vibratorUtils == null) {
            vibratorUtils = new VibratorUtils(mContext);
        }
        vibratorUtils.startVibrate(pattern, repeat);
    }

    /**
     * true becomes index 1 and false becomes -1, and the result goes to the same startVibrate as
     * the int overload.
     */
    public void vibrate(long[] pattern, boolean repeat) {
        if (vibratorUtils == null) {
            vibratorUtils = new VibratorUtils(mContext);
        }
        int index = repeat ? 1 : -1;
        vibratorUtils.startVibrate(pattern, index);
    }

    public void stopVibrate() {
        if (vibratorUtils != null) {
            vibratorUtils.onDestroy();
        }
    }

    public void onDestroy() {
        stopRing();
        stopVibrate();
    }
}

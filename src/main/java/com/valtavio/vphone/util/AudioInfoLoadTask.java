/*
 * Loads the device's audio list from MediaStore off the main thread and hands it to the app's
 * process object. doInBackground runs getAudioes on the content resolver. onPostExecute then runs
 * on the main thread, stores the list through ZApplication's process and calls the LoadedCallback.
 * A callback has to be set with addLoadedCallback before the task finishes, since storing and
 * notifying both happen only when one is present.
 */
package com.valtavio.vphone.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.model.AudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioInfoLoadTask extends AsyncTask<Void, Void, List<AudioInfo>> {

    private Context mContext;

    public void addLoadedCallback(LoadedCallback loadedCallback) {
        mLoadedCallback = loadedCallback;
    }

    private LoadedCallback mLoadedCallback;

    public AudioInfoLoadTask(Context context) {

        mContext = context;

    }

    @Override
    protected List<AudioInfo> doInBackground(Void... voids) {

        ContentResolver audioContentResolver = mContext.getContentResolver();

        return getAudioes(audioContentResolver);

    }

    @Override
    protected void onPostExecute(List<AudioInfo> audioInfos) {
        super.onPostExecute(audioInfos);
        if (mLoadedCallback != null) {
            if (audioInfos != null) {
                ZApplication.Companion.getProcess().setAudios(audioInfos);
            }
            mLoadedCallback.onAudioLoaded();
        }
    }


    public static ArrayList<AudioInfo> getAudioes(ContentResolver contentResolver) {

        ArrayList<AudioInfo> audioInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows arrive newest-modified first, so when two rows share a path, the most recently
            // modified one is kept.
            cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

            if (cursor == null) {
                return audioInfos;
            }

            while (cursor.moveToNext()) {

                AudioInfo audioInfo = AudioInfo.fromCursor(cursor);
                if (!infoExists(audioInfos, audioInfo)) {
                    audioInfos.add(audioInfo);
                }

            }
        } catch (Exception e) {
            // Any failure, including one inside fromCursor, is logged, and the rows read so far
            // are still returned.
            Log.e("AudioAccessor", "[getAudioes(1)]" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return audioInfos;
    }

    /**
     * A candidate counts as a duplicate only if its own file exists with nonzero length and some
     * kept entry has the same path, ignoring case. Missing or empty files are never treated as
     * duplicates, so they are kept. Each check walks the whole list, so loading is quadratic in
     * the number of rows.
     */
    private static boolean infoExists(ArrayList<AudioInfo> audioInfos, AudioInfo audioInfo) {

        for (AudioInfo existing : audioInfos) {

            String filePath = audioInfo.getFilePath();
            File file = new File(audioInfo.getFilePath());
            if (file.exists() && file.length() > 0) {

                String existingPath = existing.getFilePath();
                if (filePath != null && existingPath != null
                        && filePath.equalsIgnoreCase(existingPath)) {
                    return true;
                }

            }

        }
        return false;

    }

    public interface LoadedCallback {
        void onAudioLoaded();
    }
}

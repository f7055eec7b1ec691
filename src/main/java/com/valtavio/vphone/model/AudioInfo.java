/*
 * Holds one selectable audio entry: its id, display name, size, path, title and duration, plus a
 * selection flag for lists. fromCursor fills every field except the selection flag from one
 * MediaStore audio row; other entries are built field by field, and only filePath has a setter
 * among the private fields.
 */
package com.valtavio.vphone.model;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 一个可选的音频：媒体库里的一条 (fileId 为其 _ID)，或内置的一项 (fileId 为 "-1")，或自己的录音。
 */
public class AudioInfo {
    public String fileId;
    public String fileName;
    public long fileSize;
    private String filePath;
    private String title;
    private long duration;//毫秒
    /**
     * fromCursor never sets this, so every entry starts unselected until a list marks it.
     */
    private boolean selected;

    /**
     * The cursor must already be on a row and must include all six columns; getColumnIndexOrThrow
     * throws IllegalArgumentException when one is missing, for example if the query's projection
     * left out DURATION.
     */
    public static AudioInfo fromCursor(Cursor cursor) {
        AudioInfo info = new AudioInfo();
        info.fileId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        info.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
        info.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
        info.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        info.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        info.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        return info;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

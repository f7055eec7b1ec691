/*
 * Maps one row of the ORMLite table callrecord to a serializable object describing a scheduled
 * fake call or text message. CallTask reads it to build Intents. triggertime, together with the
 * callCount and callDuration indexes, fixes when each repeat fires. isMessage picks between the
 * call screen and the message broadcast, and the remaining fields carry what those Intents show or
 * play. Fields are public and also have plain getters and setters, so callers may use either.
 */
package com.valtavio.vphone.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一条虚拟来电或虚拟短信的记录 (isMessage 1 为短信)
 */
@DatabaseTable(tableName = "callrecord")
public class CallRecordBean implements Serializable {

    /**
     * Assigned by the database on insert and 0 before that. CallTask uses it as the key in the
     * task SparseArray and sends it as Define.ID, so a task built from an unsaved record is keyed
     * 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name;//联系人的名字
    @DatabaseField
    public String number;//联系人的号码
    @DatabaseField
    public String city;//来电归属地
    @DatabaseField
    public String fileName;//接通后播放的语音文件
    @DatabaseField
    public String fileDisplayName;
    @DatabaseField
    public String incallring;//来电铃声
    @DatabaseField
    public String incalldisplayring;
    /**
     * CallTask copies this int unchanged into Define.VIBRATE; it is never turned into a boolean
     * here.
     */
    @DatabaseField
    public int virbrate;//是否震动 1 是
    @DatabaseField
    public String themeName;
    @DatabaseField
    public String themePath;
    @DatabaseField
    public String wallpaper;
    /**
     * Time of the first repeat; CallTask offsets each later repeat from it by whole minutes.
     */
    @DatabaseField
    public long triggertime;//触发时间 毫秒
    /**
     * Must be a valid index into that array, or CallTask's constructor throws
     * ArrayIndexOutOfBoundsException; the default 0 picks the first entry.
     */
    @DatabaseField
    public int callCount;//select_count_int 的下标
    /**
     * Indexes the array of minutes between repeats and has the same range rule as callCount; the
     * default 0 picks its first entry.
     */
    @DatabaseField
    public int callDuration;//select_duration_int 的下标
    /**
     * Not read by CallTask, which schedules a record whatever its state.
     */
    @DatabaseField
    public int state;//0 等待中 1 完成
    /**
     * CallTask treats only the value 1 as a message; any other value, including the default 0,
     * schedules a call.
     */
    @DatabaseField
    public int isMessage;//是否是短信，0 不是  1 是
    @DatabaseField
    public String messageTxt;//短信内容
    /**
     * Not read by CallTask; the message Intent carries only the id, ring, vibrate and time extras.
     */
    @DatabaseField
    public int messageType;//短信类型：0：接收，1：发送

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDisplayName() {
        return fileDisplayName;
    }

    public void setFileDisplayName(String fileDisplayName) {
        this.fileDisplayName = fileDisplayName;
    }

    public String getIncallring() {
        return incallring;
    }

    public void setIncallring(String incallring) {
        this.incallring = incallring;
    }

    public String getIncalldisplayring() {
        return incalldisplayring;
    }

    public void setIncalldisplayring(String incalldisplayring) {
        this.incalldisplayring = incalldisplayring;
    }

    public int getVirbrate() {
        return virbrate;
    }

    public void setVirbrate(int virbrate) {
        this.virbrate = virbrate;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemePath() {
        return themePath;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public long getTriggertime() {
        return triggertime;
    }

    public void setTriggertime(long triggertime) {
        this.triggertime = triggertime;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsMessage() {
        return isMessage;
    }

    public void setIsMessage(int isMessage) {
        this.isMessage = isMessage;
    }

    public String getMessageTxt() {
        return messageTxt;
    }

    public void setMessageTxt(String messageTxt) {
        this.messageTxt = messageTxt;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}

/*
 * Posts an incoming-call style notification with a full-screen intent. sendNotificationFullScreen
 * first creates the channel and then builds the notification with the same CHANNEL_ID. It posts
 * under the fixed id 1, so each new call replaces the last one. Below Android O nothing is posted.
 * clearAllNotification cancels every notification this app has showing.
 */
package com.valtavio.vphone.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.valtavio.vphone.lib.R;

public class NotificationUtils extends ContextWrapper {

    public static final String TAG = "NotificationUtils";
    private NotificationManager manager;
    private Context mContext;
    //通知通道的id
    public static final String CHANNEL_ID = "channel_1";
    //用户可以看到的通知通道的名字.
    public static final String CHANNEL_NAME = "notification";

    public NotificationUtils(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 创建通知通道
     */
    public void createNotificationChannel() {
        // High importance lets the notification appear as heads-up. Creating a channel whose id
        // already exists does not override settings the user has changed.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

        getManager().createNotificationChannel(mChannel);
    }

    /**
     * 获取通知管理器
     */
    private NotificationManager getManager() {
        if (manager == null) {
            // Fetched once and cached for later posts.
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 发送通知 8.0以上
     */
    public void sendNotificationFullScreen(String title, String content, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(title, content, intent);
            // With the fixed id 1, a second call updates the existing notification instead of
            // adding another.
            getManager().notify(1, notification);
        }
    }

    /**
    * 清除所有的通知
    */
    public void clearAllNotification() {
        // Uses a fresh service lookup instead of the cached manager, so it works before any
        // notification was sent.
        NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        systemService.cancelAll();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification getChannelNotificationQ(String title, String content, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call for an equal intent replaces
        // the extras of the earlier PendingIntent. FLAG_IMMUTABLE keeps those extras unchangeable
        // by the receiver.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The builder uses CHANNEL_ID, which must match the channel created above. On Android O
        // and later a notification on a channel that was never created is not shown.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.svg_call)
                .setContentTitle(title)
                .setTicker(content)
                .setContentText(content)
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setWhen(System.currentTimeMillis())
                .setSubText("点击接听来电")
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pIntent, true)
                .build();
    }
}

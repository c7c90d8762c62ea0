/*
 * Shows and updates ongoing download-progress notifications keyed by an integer id. A builder per
 * id is kept in a map: showNotification creates and posts it at 0%, updateProgress reuses it to
 * repost with a new percentage, and cancel removes both the notification and the builder. Updates
 * for an id that was never shown, or was cancelled, do nothing.
 */
package com.velsavia.baby.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.velsavia.baby.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {

    /**
     * Every notification goes on this one low-importance channel.
     */
    private static final String CHANNEL_ID = "download";
    private Context mContext;
    private NotificationManager manager;
    private Map<Integer, NotificationCompat.Builder> mapBuild = null;

    public NotificationUtil(Context context){
        this.mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mapBuild = new HashMap<>();
        // Android 8+ shows nothing posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }
    public void showNotification(int notificationId){

        // A second call for an id already shown leaves the existing notification and its progress
        // untouched.
        if(!mapBuild.containsKey(notificationId)){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo));
            builder.setAutoCancel(false);
            // Ongoing and not auto-cancelled, so it stays in the shade until cancel is called.
            builder.setOngoing(true);
            builder.setShowWhen(true);
            builder.setContentTitle("快链星球");
            builder.setProgress(100,0,false);
            builder.setContentText("下载进度 0%");
            Notification notification = builder.build();
            manager.notify(notificationId, notification);
            mapBuild.put(notificationId,builder);
        }

    }

    /**
     * 取消通知
     * @param notificationId    通知ID
     */
    public void cancel(int notificationId){
        manager.cancel(notificationId);
        // Dropping the builder means a later showNotification for this id starts again at 0%.
        mapBuild.remove(notificationId);
    }

    /**
     * 修改进度条
     * @param notificationId    通知ID
     * @param progress          进度
     */
    public void updateProgress(int notificationId,int progress){

        NotificationCompat.Builder builder = mapBuild.get(notificationId);
        if(builder != null){
            // Maximum is fixed at 100, so progress is a percentage: 42 shows a bar 42% full and
            // the text 下载进度 42%.
            builder.setProgress(100,progress,false);
            builder.setContentText("下载进度 "+progress+"%");//百分比
            manager.notify(notificationId,builder.build());
        }


    }

}

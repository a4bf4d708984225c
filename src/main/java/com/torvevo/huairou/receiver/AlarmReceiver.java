/*
 * Turns a reservation broadcast into a system notification for the reserved program. onReceive
 * acts only on the reservation action. It reads the serialized Reservation extra and passes its id
 * and program title to showReservationNotification. That method builds a Channel from the
 * reservation's channel fields and opens TVDetailActivity with it when the notification is tapped.
 * Broadcasts with any other action, including the alarm action, do nothing here.
 */
package com.torvevo.huairou.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torvevo.huairou.R;
import com.torvevo.huairou.bean.Channel;
import com.torvevo.huairou.bean.Reservation;
import com.torvevo.huairou.db.ReservationDao;
import com.torvevo.huairou.ui.television.activity.TVDetailActivity;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_ALARM = "com.torvevo.huairou.action.ALARM";
    public static final String ACTION_RESERVATION = "com.torvevo.huairou.action.RESERVATION";
    private ReservationDao resertDao;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception, such as a failed cast of the extra, is caught and printed, so the
        // receiver does not crash.
        try {
            if(intent != null){
                if (ACTION_RESERVATION.equals(intent.getAction())) {
                    Reservation resert = (Reservation) intent.getSerializableExtra("reservation");
                    if (resert != null) {
                        String name = resert.getProgram_title();
                        showReservationNotification(context, resert.getId(), name, resert);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //预约提醒通知
    private void showReservationNotification(final Context context, final int id, String content, Reservation reservation) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, TVDetailActivity.class);
        intent.setAction(ACTION_RESERVATION);
        if(reservation != null) {
            // Only the channel id, type and image are copied; TVDetailActivity receives this
            // partly filled Channel under the "channel" key.
            Channel channel = new Channel();
            channel.setChannel_id(reservation.getChannle_id());
            channel.setChanneType(reservation.getChanel_type());
            channel.setChanne_img(reservation.getChanel_img());
            intent.putExtra("channel", channel);
        }
        // The reservation id is the request code, which gives each reservation its own
        // PendingIntent, so their channel extras do not overwrite each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, 0);

        //构建一个通知对象
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        //设置小图标
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);// 不可省略
        // The program title serves as both the content text and the ticker.
        mBuilder.setContentText(content);
        //设置通知的点击行为：这里启动一个activity
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setTicker(content);
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        // The notification is dismissed when the user taps it.
        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();
        // Posting with the same id replaces an earlier notification for that reservation instead
        // of adding a second one.
        mNotificationManager.notify(id, notification);
    }

}

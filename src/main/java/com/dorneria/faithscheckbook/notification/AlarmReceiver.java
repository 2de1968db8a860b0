/*
 * Posts a notification for the current day's devotion each time the broadcast arrives. The title
 * and verse come from DataReaderUtil, which checks Store's cache before reading the asset for
 * today's month and day. On Android O and later, a low-importance channel is created first. The
 * verse is split into rows of an InboxStyle, earlier notifications are cancelled, and the new one
 * is posted under Config.NOTIFICATION_ID, which is then incremented so the next alarm uses a fresh
 * id.
 */
package com.dorneria.faithscheckbook.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.activity.MainActivity;
import com.dorneria.faithscheckbook.setup.Config;
import com.dorneria.faithscheckbook.util.DataReaderUtil;
import com.dorneria.faithscheckbook.util.GeneralUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDate;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Captured once so the notification's shown time is the moment the broadcast was handled.
        long when = System.currentTimeMillis();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each alarm's
        // tap target replaces the previous one. CLEAR_TOP reuses an open MainActivity by finishing
        // the activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String devotionTitle = DataReaderUtil.getDevotionTitle(context.getAssets(), LocalDate.now());
        // The title getter returns an empty string when the asset is missing or unreadable, so
        // this placeholder keeps both the content text and the expanded title non-empty.
        if (StringUtils.isBlank(devotionTitle)) {
            devotionTitle = "Devotion Title";
        }


        String CHANNEL_ID = "faithsCheckbookChannel";
        CharSequence CHANNEL_NAME = context.getString(R.string.channel_name);
        String CHANNEL_DESCRIPTION = context.getString(R.string.channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;

        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // change its importance, so the first call fixes it at low.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Create a Notification Channel
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Today's Devotional")
                .setContentText(devotionTitle)
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .setWhen(when)
                .setColor(Color.RED)
                .setContentIntent(pendingIntent);


        String devotionVerse = DataReaderUtil.getDevotionVerse(context.getAssets(), LocalDate.now());

        // Passed as the piece size to splitStringBySize; each returned piece becomes one row of
        // the expanded notification.
        int LINE_SEPARATION_SIZE = 45;

        NotificationCompat.InboxStyle inboxStyle = new
                NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(devotionTitle);
        List<String> multiLines = GeneralUtil.splitStringBySize(devotionVerse, LINE_SEPARATION_SIZE);
        for (int index = 0; index < multiLines.size(); index++) {
            inboxStyle.addLine(multiLines.get(index));
        }
        notificationBuilder.setStyle(inboxStyle);

        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//flag indicating that this notification is removed when the user taps it.

        // Remove all the ones there earlier...
        notificationManager.cancelAll();

        // show this new one...
        notificationManager.notify(Config.NOTIFICATION_ID, notification);
        Config.NOTIFICATION_ID++;

        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}

package com.dorneria.faithscheckbook.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorneria.faithscheckbook.activity.MainActivity;

/**
 * Alarms do not survive a reboot, so the daily devotion alarm is scheduled again once the device
 * has booted. MainActivity enables this receiver.
 */
public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            MainActivity.setNotificationAlarm(context);
        }
    }
}

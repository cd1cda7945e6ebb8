/*
 * Starts a service and keeps restarting it on a repeating alarm, or cancels that alarm and stops
 * the service. A service counts as running when a running-service entry's class name equals the
 * given class's name. Start and stop build the same Intent (component plus action set to the class
 * name) and the same request code 0. The PendingIntent made in stopPeriodicService therefore
 * matches the one scheduled in startPeriodicService, and cancel can find the alarm.
 */
package com.pelbelor.xxxx.aphone.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.List;

public class ServiceHelper {

    /**
     * @Title: isServiceRunning
     * @Description: 是否在运行
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the platform will return, so the class-name scan
        // below sees the whole list.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList != null && serviceList.size() != 0)) return false;

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceClass.getName())) return true;
        }
        return false;
    }

    /**
     * @Title: startPeriodicService
     * @Description: 开启service服务
     */
    public static void startPeriodicService(Context context, int delayInterval, Class<?> serviceClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(serviceClass.getName());

        // If the service is already running, nothing is started and no alarm is set, so repeated
        // calls do not stack alarms.
        if (!isServiceRunning(context, serviceClass)) {
            context.startService(intent);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // On SDK 31 and later a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added there.
            if (Build.VERSION.SDK_INT >= 31) {
                flag |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flag);
            // The first firing is now and the interval is given in seconds, e.g. 60 becomes 60 000
            // ms. ELAPSED_REALTIME alarms do not wake a sleeping device.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), delayInterval * 1000, pendingIntent);
        }
    }

    /**
     * @Title: stopPeriodicService
     * @Description: 停止服务
     */
    public static void stopPeriodicService(Context context, Class<?> serviceClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, serviceClass);
        intent.setAction(serviceClass.getName());
        // Flags are not part of a PendingIntent's identity. The match with the scheduled alarm
        // comes from the identical Intent and request code 0.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            flag = flag | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flag);
        // 取消闹钟
        alarmManager.cancel(pendingIntent);
        try {
            // The alarm is cancelled even when the service is not running. Only the stop call is
            // skipped.
            if (!isServiceRunning(context, serviceClass)) return;
            // 停止服务
            context.stopService(new Intent(context, serviceClass));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

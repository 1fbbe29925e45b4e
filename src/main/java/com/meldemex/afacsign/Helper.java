package com.meldemex.afacsign;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class Helper {

    /**
     * Starts this app's launcher activity again, then kills the first listed process whose pid is
     * non-zero, returning true. Returns false when the list is null or every pid is 0.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        Log.d("MyBackgroundService", "isApp");
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
               if (processInfo.pid == 0){
                   Log.d("MyBackgroundService", "ui da çalışıyor");
               }else {
                   Log.d("MyBackgroundService", "ui da çalışmıyor");
                   Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage( BuildConfig.APPLICATION_ID);
                   launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                   context.startActivity(launchIntent);
                   android.os.Process.killProcess(processInfo.pid); // last: the process may be this app's own
                   return true;
               }
            }
        }
        return false;
    }

}

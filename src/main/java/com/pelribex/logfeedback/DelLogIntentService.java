/*
 * When external storage is mounted, builds the set of names "yyyyMMdd.txt" for today and the
 * previous FeedbackConfig.logLevel days. It then deletes each entry in FeedbackConfig.logDirectory
 * whose name is not in that set. The work runs in onHandleIntent on the IntentService worker
 * thread.
 */
package com.pelribex.logfeedback;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import app.feedback.FeedbackConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashSet;

/**
 * Deletes log files whose names fall outside the kept range of days.
 */
public class DelLogIntentService extends IntentService {
    public DelLogIntentService() {
        super("DelLogIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.w("DelLogIntentService", "sdcard unmounted,skip dump exception");
            return;
        }
        long time = System.currentTimeMillis();
        // The pattern uses the default time zone, so the day boundaries that decide which names
        // survive are local days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        HashSet<String> fileTimes = new HashSet<>();
        long dayAmount = 24L*60*60*1000;
        // Runs logLevel + 1 times: with logLevel 2 the kept names are today, yesterday and the day
        // before, three in all.
        for (int i=0;i<=FeedbackConfig.logLevel;i++){
            String seTime = sdf.format(time-dayAmount*i)+".txt";
            fileTimes.add(seTime);
        }
        File file = new File(FeedbackConfig.logDirectory);
        if (file.exists()) {
            File[] files = file.listFiles();
            // null when the path is no folder or cannot be read
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                String name = f.getName();
                Log.d("DelLogIntentService",name+"存在");
                boolean contain = fileTimes.contains(name);
                if (!contain) {
                    f.delete();
                }
            }
        }
    }
}

/*
 * A WorkManager worker that does nothing and reports success at once, so any work request that
 * runs it completes immediately.
 */
package com.obneren.tarotread_tarotcard_application.service;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        return new ListenableWorker.Result.Success();//任务成功
    }

}

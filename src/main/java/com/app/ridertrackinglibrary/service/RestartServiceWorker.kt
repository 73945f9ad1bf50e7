/*
 * Background work job that starts RiderTrackingService as a foreground service and always reports
 * success, whether or not the service then starts up.
 */
package com.app.ridertrackinglibrary.service

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result

class RestartServiceWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val intent = Intent(applicationContext, RiderTrackingService::class.java)
        applicationContext.startForegroundService(intent)
        return Result.success()
    }
}

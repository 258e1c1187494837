/*
 * Defines a WorkManager worker whose doWork reports success immediately without doing any work;
 * TAG is kept private.
 */
package com.valsaro.pets.notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext,workerParams){

    override fun doWork(): Result {

        return Result.success()
    }

    companion object {

        private const val TAG = "MyWorker"

    }


}

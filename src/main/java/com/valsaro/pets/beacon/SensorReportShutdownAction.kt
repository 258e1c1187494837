package com.valsaro.pets.beacon

import io.reactivex.functions.Action

/**
 * Shuts down the OkHttpClient dispatcher executor and evicts pooled connections on a new thread
 */
class SensorReportShutdownAction(private val consumer: ReportDataRequestConsumer): Action {

    override fun run() {
        // The work runs on a new thread so socket closing does not run on the caller's thread.
        Thread(Runnable {
            // Once the executor is shut down, later asynchronous calls on this client are
            // rejected.
            consumer.service.okhttpclient.dispatcher.executorService.shutdown()
            consumer.service.okhttpclient.connectionPool.evictAll()
        }).start()
    }
}

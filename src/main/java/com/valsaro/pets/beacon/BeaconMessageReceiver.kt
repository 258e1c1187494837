/*
 * Receives broadcasts carrying Nearby Messages results delivered through a PendingIntent and
 * unpacks them with the Nearby messages client's handleIntent, which calls back into an anonymous
 * MessageListener. Only found messages go on, to MainApp's postMessageToBeaconService. Lost,
 * distance and BLE signal callbacks are only logged through Timber and SuperLog. Nothing is kept
 * between broadcasts, because each onReceive builds a fresh options object and listener.
 */
package com.valsaro.pets.beacon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.messages.BleSignal
import com.google.android.gms.nearby.messages.Distance
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageListener
import com.google.android.gms.nearby.messages.MessagesOptions
import com.valsaro.pets.MainApp
import com.valsaro.pets.util.StringUtils
import com.valsaro.pets.util.SuperLog
import timber.log.Timber

/**
 * A BroadcastReceiver that handles Nearby messages delivered through a PendingIntent
 * and forwards found messages to the beacon service.
 */

class BeaconMessageReceiver : BroadcastReceiver() {
    companion object
    {
        val TAG = javaClass.simpleName
        val MESSSAGE = "MESSAGE"
    }

    /**
     * A null intent skips the whole body, while context is required to be non-null through !!
     * before the messages client is built.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        intent?.apply {
            val messagesOptions = MessagesOptions.Builder().setPermissions(2).build()
                    // handleIntent reads the Nearby results out of this intent and dispatches them
                    // to the matching callbacks of the listener below.
                    Nearby.getMessagesClient(context!!, messagesOptions).handleIntent(this, object:MessageListener()
                    {
                        // The whole Message is forwarded, not only its content bytes, so the
                        // beacon service also receives its namespace and type.
                        override fun onFound(message: Message) {
                            message.apply {

                                Timber.tag(TAG).d("Found message via PendingIntent: $this")
                                SuperLog.iTag(TAG, "Found message via PendingIntent: $this")
                                //send message to beacon discovery service
                                MainApp.getInstance().postMessageToBeaconService(this)
                            }

                        }

                        // Lost messages are not forwarded, so the beacon service gets no removal
                        // notice through this receiver.
                        override fun onLost(message: Message) {
                            Timber.tag(TAG).d("Lost message via PendingIntent: $message : content is ${StringUtils.getStringFromByteArray(message.content)}");

                            SuperLog.iTag(TAG, "onLost: $message")
                        }

                        override fun onDistanceChanged(message: Message?, distance: Distance?) {
                            super.onDistanceChanged(message, distance)
                            // The message may be null here, and its content is decoded through
                            // StringUtils only for the log line.
                            Timber.tag(TAG).d("onDistanceChanged: $message : content is ${StringUtils.getStringFromByteArray(message?.content)}")

                            SuperLog.iTag(TAG, "onDistanceChanged: $message")
                        }

                        override fun onBleSignalChanged(message: Message?, bleSignal: BleSignal?) {
                            super.onBleSignalChanged(message, bleSignal)
                            Timber.tag(TAG).d("onBleSignalChanged: $message : content is ${StringUtils.getStringFromByteArray(message?.content)}")

                            SuperLog.iTag(TAG, "onBleSignalChanged: $message")
                        }
                    })

        }

    }

}

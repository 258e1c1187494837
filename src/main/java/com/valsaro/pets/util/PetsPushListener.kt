/*
 * Turns App Center push notifications into navigation to SplashActivity. A push with message text
 * is posted as a system notification, and tapping it opens SplashActivity. A push without message
 * text starts SplashActivity at once through the given activity. In both paths the string in
 * customData["event"] picks the extras for the Intent: geofence events carry thing, device and
 * geofence ids, and low battery carries thing, device and battery percentage. Activation and
 * lost-mode events carry device and thing ids, and anything else carries only the event. Some
 * silent pushes also engage Apptentive events, and posting a lost-mode notification also posts an
 * RxEvent.
 */
package com.valsaro.pets.util

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.apptentive.android.sdk.Apptentive
import com.microsoft.appcenter.push.PushListener
import com.microsoft.appcenter.push.PushNotification
import com.valsaro.pets.R
import com.valsaro.pets.activity.SplashActivity
import com.valsaro.pets.enums.NotificationEvent
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.util.RxEvent.RxEvent

/**
 * Implements App Center's PushListener and holds no state, so each call handles one push without
 * regard to earlier ones.
 */
class PetsPushListener : PushListener {

    /**
     * Both arguments may be null: a null pushNotification skips everything, and a null activity
     * means no notification is posted and no screen is started.
     */
    override fun onPushNotificationReceived(
        activity: Activity?,
        pushNotification: PushNotification?
    ) {
        pushNotification?.apply {
            val message = message
            customData

            // Message text decides the path: visible pushes become a notification the user taps,
            // and data-only pushes navigate immediately.
            if (message != null) {
                // Should send the notification in the notification center.
                activity?.apply {
                    sendNotification(this, pushNotification)
                }
            } else {
                activity?.apply {
                    // Events are matched by comparing string forms, so a missing "event" key
                    // becomes the text "null". Unless push_type is FDAT, such a push ends in the
                    // last branch as UNKNOWN.
                    if (customData["event"].toString() == NotificationEvent.GEOFENCE_BREACH.toString() || customData["event"].toString() == NotificationEvent.GEOFENCE_REENTRY.toString()) {
                        val splashIntent = Intent(this, SplashActivity::class.java).apply {
                            // The enum goes in as a Serializable extra, while each id goes in as a
                            // string, or null when its key is absent.
                            putExtra("event", NotificationEvent.valueOf(customData["event"]!!))
                            putExtra("thingId", customData["thingId"]?.toString())
                            putExtra("deviceId", customData["deviceId"]?.toString())
                            putExtra("geofenceId", customData["geofenceId"]?.toString())
                        }
                        startActivity(splashIntent)
                    } else if (customData["event"].toString() == NotificationEvent.LOW_BATTERY.toString()) {
                        val splashIntent = Intent(this, SplashActivity::class.java).apply {
                            putExtra("event", NotificationEvent.LOW_BATTERY)
                            putExtra("thingId", customData["thingId"]?.toString())
                            putExtra("deviceId", customData["deviceId"]?.toString())
                            putExtra("batteryPercentage", customData["batteryPercentage"]?.toString())
                        }
                        startActivity(splashIntent)
                    } else if (customData["event"].toString() == NotificationEvent.DEVICE_ACTIVATION.toString() ||
                        customData["event"].toString() == NotificationEvent.DEVICE_ACTIVATION_FAILED.toString()
                    ) {
                        // engage() used for Event Triggers in Apptentive
                        Apptentive.engage(
                            this,
                            ApptentiveEvent.DEVICE_ONBOARDING_FAILED.eventType
                        )
                        // Both activation outcomes engage the same DEVICE_ONBOARDING_FAILED
                        // Apptentive event above, then open the splash screen with device and
                        // thing ids.
                        val splashIntent = Intent(
                            this,
                            SplashActivity::class.java
                        ).apply {
                            putExtra(
                                "event",
                                NotificationEvent.valueOf(customData["event"]!!))
                            putExtra("deviceId", customData["deviceId"]?.toString())
                            putExtra("thingId", customData["thingId"]?.toString())
                        }
                        startActivity(splashIntent)
                    } else if (customData["push_type"].toString() == "FDAT") {
                        // if the notification is fdat no need to open splash screen
                        return
                    } else {
                        // engage() used for Event Triggers in Apptentive
                        if (customData["event"].toString() == NotificationEvent.ACTIVITY_GOAL_COMPLETED.toString()) {
                            // This branch is reached only when push_type is not FDAT, since FDAT
                            // returns without starting anything. Here only ACTIVITY_GOAL_COMPLETED
                            // engages an Apptentive event, but the splash screen opens for every
                            // event.
                            Apptentive.engage(
                                this,
                                ApptentiveEvent.DAILY_GOAL_REACHED.eventType
                            )
                        }
                        val splashIntent = Intent(this, SplashActivity::class.java).apply {
                            // valueOf throws IllegalArgumentException for a name with no matching
                            // constant, and !! throws on a missing key. Both are caught, so an
                            // event of "FOO" opens the splash screen with UNKNOWN.
                            val notificationEvent = try {
                                NotificationEvent.valueOf(customData["event"]!!)
                            } catch (e: Exception) {
                                NotificationEvent.UNKNOWN // your default enum value
                            }

                            putExtra("event", notificationEvent)

                        }
                        startActivity(splashIntent)
                    }
                }
            }
        }
    }

    // Put the message into a notification and post it.
    private fun sendNotification(context: Context, pushNotification: PushNotification) {
        // Picks the tap Intent with the same event checks as the silent path, plus a lost-mode
        // branch. Unlike that path, it has no FDAT exit and engages no Apptentive events.
        val intent = if (pushNotification.customData["event"].toString() == NotificationEvent.GEOFENCE_BREACH.toString() || pushNotification.customData["event"].toString() == NotificationEvent.GEOFENCE_REENTRY.toString()) {
            Intent(context, SplashActivity::class.java).apply {
                putExtra(
                    "event",
                    NotificationEvent.valueOf(pushNotification.customData["event"]!!)
                )
                putExtra("thingId", pushNotification.customData["thingId"]?.toString())
                putExtra("deviceId", pushNotification.customData["deviceId"]?.toString())
                putExtra("geofenceId", pushNotification.customData["geofenceId"]?.toString())
            }
        } else if (pushNotification.customData["event"].toString() == NotificationEvent.LOW_BATTERY.toString()) {
            Intent(context, SplashActivity::class.java).apply {
                putExtra("event", NotificationEvent.LOW_BATTERY)
                putExtra("thingId", pushNotification.customData["thingId"]?.toString())
                putExtra("deviceId", pushNotification.customData["deviceId"]?.toString())
                putExtra("batteryPercentage", pushNotification.customData["batteryPercentage"]?.toString())
            }
        } else
            if (pushNotification.customData["event"].toString() == NotificationEvent.DEVICE_ACTIVATION.toString() || pushNotification.customData["event"].toString() == NotificationEvent.DEVICE_ACTIVATION_FAILED.toString()) {

            Intent(
                context,
                SplashActivity::class.java
            ).apply {
                putExtra(
                    "event",
                    NotificationEvent.valueOf(pushNotification.customData["event"]!!))
                putExtra("deviceId", pushNotification.customData["deviceId"]?.toString())
                putExtra("thingId", pushNotification.customData["thingId"]?.toString())
            }
        } else if (pushNotification.customData["event"].toString() == NotificationEvent.LOST_MODE_ACTIVATED.toString()) {
            // The lost-mode RxEvent is posted while the notification is built, not when it is
            // tapped, and only if a device id is present.
            pushNotification.customData["deviceId"]?.toString()?.let {
                RxEvent.postLostModeTurnedOnEvent(it, true)
            }

            Intent(
                context,
                SplashActivity::class.java
            ).apply {
                putExtra(
                    "event",
                    NotificationEvent.valueOf(pushNotification.customData["event"]!!))
                putExtra("deviceId", pushNotification.customData["deviceId"]?.toString())
                putExtra("thingId", pushNotification.customData["thingId"]?.toString())
            }
        } else
            Intent(context, SplashActivity::class.java).apply {
                // Same fallback as the silent path: unknown or missing events become UNKNOWN
                // instead of failing.
                val notificationEvent = try {
                    NotificationEvent.valueOf(pushNotification.customData["event"]!!)
                } catch (e: Exception) {
                    NotificationEvent.UNKNOWN // your default enum value
                }

                putExtra("event", notificationEvent)

            }

        // If SplashActivity is already in the task, the activities above it are closed and it
        // receives this Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets this intent fire only once, so a second tap on the same notification
        // does nothing. Every alert gets the same PendingIntent (request code 0), so
        // FLAG_UPDATE_CURRENT puts this alert's extras into it and the tap opens this alert's pet.
        val pendingIntent =
            PendingIntent.getActivity(
                context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
        // The same id names the channel created below on Android O and later, so the notification
        // is posted to that channel.
        val channelId = context.getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Title and text come straight from the push, and setAutoCancel removes the notification
        // once it is tapped.
        val notificationBuilder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_pets_round)
                .setContentTitle(pushNotification.title)
                .setContentText(pushNotification.message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(NotificationCompat.BigTextStyle())
                .setContentIntent(pendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call does no harm, because re-creating an existing
            // channel id leaves its importance unchanged.
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // A fixed id means each new push replaces the notification already shown instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }
}

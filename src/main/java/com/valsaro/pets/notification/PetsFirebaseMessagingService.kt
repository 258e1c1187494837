/*
 * Handles Firebase Cloud Messaging callbacks. It injects its dependencies when created, logs the
 * body of incoming notification payloads, and saves each refreshed registration token to
 * preferences. A private helper builds and posts local notifications on one channel that open
 * MainActivity when tapped. Injection in onCreate has to finish before onNewToken runs, because
 * the token is written through the injected preference manager.
 */
package com.valsaro.pets.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.manager.PreferenceSettingsManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class PetsFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "PetsFirebaseMessagingService"
        private const val GROUP_SAFE_ZONE = "GROUP_SAFE_ZONE"
        private const val GROUP_SAFE_ZONE_ID = 1
    }

    @Inject
    lateinit var preferenceSettingsManager : PreferenceSettingsManager

    private val composite = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit preferenceSettingsManager; any read of it before this line throws
        // UninitializedPropertyAccessException.
        MainApp.instance.component.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only messages carrying a notification payload are logged; a data-only message produces
        // no output here.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    /**
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the FCM API has
     * modified the token. The new token is stored in the preferences.
     * @param token The new token.
     */
    override fun onNewToken(token: String) {
        Timber.d("PetsFirebaseMessagingService: Refreshed token")
        // Stores the token under the key "PUSH_TOKEN", so every later refresh overwrites the
        // earlier value.
        preferenceSettingsManager.saveObject("PUSH_TOKEN", token)

        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
    }


    private fun sendNotification(messageBody: String) {

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP reuses a MainActivity already in the task and closes any activities stacked
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT makes this PendingIntent usable once, so only the first tap launches the
        // activity.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This builder becomes the group summary for GROUP_SAFE_ZONE, which the system uses to
        // collapse grouped notifications under one entry.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.push_notifications))
            .setContentText(messageBody)
            .setAutoCancel(false)
            .setGroup(GROUP_SAFE_ZONE)
            .setGroupSummary(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        // This builder is posted as the plain, ungrouped notification and is the one that sets the
        // small icon.
        val notificationBuilder2 = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_pets_round)
            .setContentTitle(getString(R.string.push_notifications))
            .setContentText(messageBody)
            .setAutoCancel(false)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }



        // Posting again with an id already in use replaces that notification. The id-0 entry ends
        // up as the summary, and id 1 keeps the plain copy.
        notificationManager.notify(0, notificationBuilder2.build())
        notificationManager.notify(1, notificationBuilder2.build())
        notificationManager.notify(0, notificationBuilder.build())
        Log.d("PetsFirebaseService", "notifications sent")
    }

}

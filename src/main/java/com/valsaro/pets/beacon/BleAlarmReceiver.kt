/*
 * Re-arms the repeating alarm through MainApp on each broadcast, then starts
 * BeaconDiscoverService; a null context skips only the start.
 */
package com.valsaro.pets.beacon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valsaro.pets.MainApp

class BleAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        MainApp.getInstance().setRepeatAlarm()
        val serviceIntent = Intent(context, BeaconDiscoverService::class.java)
        context?.startService(serviceIntent)
    }
}

/*
 * Base for the app's activities. It injects Dagger dependencies before super.onCreate, pins the
 * font scale to 1.0 and names the task on Android P and later. While resumed, it listens for
 * connectivity changes. When the connection is lost, it shows a network error dialog only if the
 * activity is MainActivity and PetTimelineFragment is in the container.
 */
package com.valsaro.pets.activity

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.fragment.PetTimelineFragment
import com.valsaro.pets.manager.NetworkStateManager
import com.valsaro.pets.manager.NetworkStateManager.OnNetworkConnectionChangedListener
import com.valsaro.pets.util.DialogUtil
import javax.inject.Inject

open class BaseActivity : AppCompatActivity(), OnNetworkConnectionChangedListener {
	@Inject
	lateinit var serviceProvider:ServiceProvider

	@Inject
	lateinit var viewModelFactory:ViewModelProvider.Factory

	override fun onCreate(savedInstanceState: Bundle?) {
		//Dagger injection will be ready before sub classe call  super.onCreate()
		MainApp.getInstance().component.inject(this)
		super.onCreate(savedInstanceState)

		val configuration = resources.configuration
		adjustFontScale(configuration)
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			setTaskDescription(ActivityManager.TaskDescription(
					getString(R.string.pets_app_name),
					R.mipmap.ic_launcher))
		}

	}

	override fun onResume() {
		super.onResume()
		// Registered in onResume and removed in onPause, so only the foreground activity receives
		// connectivity callbacks.
		NetworkStateManager.registerReceiver(this)
		NetworkStateManager.setListener(this)
	}

	override fun onPause() {
		super.onPause()
		// Undone in the reverse order of onResume: the listener first, then the receiver.
		NetworkStateManager.unsetListener()
		NetworkStateManager.unregisterReceiver(this)
	}
	/**
	 * Loading dialog helpers that subclasses call around long requests; both delegate to
	 * DialogUtil.
	 */
	fun showLoadingDialog() {
		DialogUtil.showLoadingDialog(this)
	}

	fun hideLoadingDialog() {
		DialogUtil.hideLoadingDialog()
	}

	override fun onDestroy() {
		DialogUtil.hideSyncUpDialog()
		super.onDestroy()
	}

	/**
	 * Forces fontScale to 1.0 and recomputes scaledDensity from it, so sp sizes equal dp and the
	 * system text-size setting has no effect. For example, a density of 2.75 gives a scaledDensity
	 * of 2.75 whatever size the user chose. Open so subclasses can replace it.
	 */
	open fun adjustFontScale(configuration: Configuration) {
		configuration.fontScale = 1.0f
		val metrics: DisplayMetrics = resources.displayMetrics
		val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
		wm.defaultDisplay.getMetrics(metrics)
		metrics.scaledDensity = configuration.fontScale * metrics.density
		baseContext.resources.updateConfiguration(configuration, metrics)
	}

	override fun onNetworkConnectionChanged(isConnected: Boolean) {
		// All three conditions must hold. A regained connection, another activity or another
		// fragment in R.id.container shows nothing.
		if (isConnected.not() && this is MainActivity && supportFragmentManager.findFragmentById(R.id.container) is PetTimelineFragment) {
			DialogUtil.showSyncUpErrorDialog(
				this,
				R.string.that_is_ruff,
				R.string.network_down_msg,
				R.string.got_it,
				null,
				null,
				null
			)
		}
	}
}

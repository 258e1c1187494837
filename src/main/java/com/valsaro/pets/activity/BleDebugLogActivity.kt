/*
 * Shows PetsLogger's log text in a scrolling TextView, with isLogLoaded false while the load
 * subscription runs and true once it ends. Clearing asks for confirmation, then empties both the
 * stored log and the view. Sharing hands the log file to other apps as a text/plain stream through
 * a FileProvider content URI.
 */
package com.valsaro.pets.activity

import android.os.Bundle
import android.view.View
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ToastUtils
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivityDebugLogBinding
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable

class BleDebugLogActivity : BaseActivity() {
	val compositeDisposable = CompositeDisposable()
	lateinit var binding: ActivityDebugLogBinding
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_log)
		binding.log.movementMethod = ScrollingMovementMethod()
		val disposable = PetsLogger.logText
			.doOnSubscribe { binding.isLogLoaded = false }
			.doFinally { binding.isLogLoaded = true }
			.subscribe(
				{
					// Each emission replaces the whole text.
					binding.log.text = it
				},
				{
					binding.log.text = getString(R.string.error_getting_logs)
					ToastUtils.showShort(R.string.error_getting_logs)
				}
			)
		disposable.disposedBy(compositeDisposable)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops a log load that is still running.
		compositeDisposable.dispose()
	}

	fun onClearClicked(view: View) {
		DialogUtil.showSyncUpErrorDialog(
			this@BleDebugLogActivity,
			R.string.confirm_clear_beacon_logs,
			R.string.confirm_clear_beacon_logs,
			R.string.clear,
			R.string.cancel,
			View.OnClickListener {
				DialogUtil.hideSyncUpDialog()
				PetsLogger.clearLog()
				// The view is blanked by hand alongside PetsLogger.clearLog.
				val logView: TextView = findViewById(R.id.log)
				logView.text = ""

			},
			View.OnClickListener {
				DialogUtil.hideSyncUpDialog()
			}
		)
	}

	fun onShareClicked(view: View) {
		PetsLogger.getLogFile()?.let { file ->
			val uri = FileProvider.getUriForFile(this, "com.valsaro.pets.FileProvider",
				file)
			val intentBuilder = ShareCompat.IntentBuilder.from(this)
				.setType("text/plain")
				.addStream(uri)
				.setSubject("Pets Android app BLE debug logs")
				.setText("Attached app logs file.")


			startActivity(intentBuilder.intent)
		} ?: ToastUtils.showShort("Log file does not exist")
	}
}

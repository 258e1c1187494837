/*
 * Runs the Bluetooth pairing step for a tracker. It reads a device name from its arguments, asks
 * DeviceFoundViewModel to connect by that name, then sends GetDeviceInfoCommand to read the IMEI.
 * Inside ActivateDeviceActivity, results go to OnFragmentInteractionListener and failed
 * connections are retried on a timer up to a limit. In any other host, the fragment swaps itself
 * for WifiSearchingFragment or DeviceConnectionFailFragment, or shows an error dialog.
 * Subscriptions are gathered in bag and, with any pending retry, dropped on cancel and in
 * onDestroyView.
 */
package com.valsaro.pets.fragment.onboardingble

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.event.BLEOnOffEvent
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.ble.command.GetDeviceInfoCommand
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.model.timeline.viewmodel.DeviceFoundViewModel
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.disposedBy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

private const val DEVICE_NAME = "device_name"
/**
 * Only the ActivateDeviceActivity path checks this limit, after each failure. Failure 1 sets
 * failCount to 1, below 2, so a retry is posted. Failure 2 sets it to 2 and reports
 * onConnectFailure, so two attempts are made in all.
 */
private const val RETRY_LIMIT = 2
/**
 * Analytics property name; its value is failCount as a string.
 */
private const val RETRY_COUNT_KEY = "number_of_attempts_key"

/**
 * A simple [Fragment] subclass.
 * Use the [BluetoothConnectFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BluetoothConnectFragment : BaseFragment() {

    companion object {
        val tag: String = BluetoothConnectFragment::class.java.simpleName

        /**
         * A null name is stored as given, and connectToDevice then starts nothing.
         */
        fun newInstance(deviceName: String?) =
            BluetoothConnectFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_NAME, deviceName)
                }
            }
    }

    private var deviceName: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private val viewModel by viewModels<DeviceFoundViewModel> { viewModelFactory }
    /**
     * Counts failed attempts for the retry limit and for analytics; nothing in this fragment
     * resets it.
     */
    private var failCount = 0
    /**
     * Bound to the main looper, so the retry runs on the UI thread.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Kept in a field so removeCallbacks can cancel the same instance that postDelayed queued.
     */
    private val retryRunnable = Runnable { connectToDevice() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceName = it.getString(DEVICE_NAME)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bluetooth_connect, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, and each listener
        // call below is then skipped.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val disposable = RxEvent.bluetoothStateEvent().subscribe { isOn ->
            if (!isOn) {
                // Bluetooth going off replaces this screen with the failure screen. The container
                // id depends on which activity hosts it, and commitAllowingStateLoss lets the swap
                // go through even after state is saved.
                val containerId = if (activity is ActivateDeviceActivity) R.id.fragment_container else R.id.container
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(containerId, DeviceConnectionFailFragment())
                    ?.commitAllowingStateLoss()
            }
        }
        disposable.disposedBy(bag)

        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.PAIR_CANCEL.eventType)
            // Subscriptions and the pending retry are dropped first, so no connection callback can
            // run after the user has left.
            bag.clear()
            retryHandler.removeCallbacks(retryRunnable)
            val fragment = activity?.supportFragmentManager?.findFragmentByTag(BluetoothConnectFragment.tag)
            // ActivateDeviceActivity handles cancel itself. Elsewhere the fragment is removed by
            // its tag and the back stack popped, and nothing happens if the tag finds no fragment.
            if (activity is ActivateDeviceActivity) {
                listener?.onPairCancel()
            } else {
                if (fragment != null) {
                    activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)
                        ?.commit()
                    activity?.supportFragmentManager?.popBackStackImmediate()
                }
            }

        }

        // A new connection attempt starts each time the view is created.
        connectToDevice()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so BLEOnOffEvent is only received while resumed.
        EventBus.getDefault().register(this)
        val imageViewTarget =
            DrawableImageViewTarget(requireView().findViewById<View>(R.id.loading_image) as ImageView)
        // Plays the waiting animation from a raw resource into the loading image.
        Glide.with(activity as Activity).load(R.raw.syncup_pets_waiting).into(imageViewTarget)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener, subscriptions and queued retry keeps late results from reaching a
        // destroyed view or a detached host.
        listener = null
        bag.clear()
        retryHandler.removeCallbacks(retryRunnable)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onConnectSuccess(device: String, imei: String)
        fun onConnectFailure()
        fun onPairCancel()
    }

     /**
      * Connects first, then reads device info on the connected tracker. Both subscriptions go into
      * bag. Does nothing when deviceName is null.
      */
     private fun connectToDevice() {
         deviceName?.let { name ->
             SuperLog.dTag(BluetoothConnectFragment.tag, "connecting to device: ${name}")
             // Sends the current failCount to analytics once the connect attempt ends, whether it
             // succeeded or failed.
             viewModel.connectToDeviceByName(name).doAfterTerminate {
                     Analytics.trackEvent(
                         AnalyticsKeys.DEVICE_PAIRING_ATTEMPTS.eventType,
                         mapOf(Pair(RETRY_COUNT_KEY, failCount.toString()))
                     )
             }.subscribe({ tracker ->
                Timber.d("device is connected. continue to get imei")
                // This read is chained inside the success handler because the command needs the
                // connected tracker.
                val disposable = tracker.execute(GetDeviceInfoCommand())
                            .subscribe({ characteristic ->
                                if (activity is ActivateDeviceActivity) {
                                    Timber.d("device is connected: ${GetDeviceInfoCommand.getImei(characteristic)}")
                                    // The host activity gets the tracker's name and the IMEI, or a
                                    // failure when the reply holds no IMEI. Any other host moves on
                                    // to the Wi-Fi search for the same name.
                                    GetDeviceInfoCommand.getImei(characteristic)?.let { listener?.onConnectSuccess(tracker.name, it) }
                                        ?: listener?.onConnectFailure()
                                } else {
                                    // Outside activation, a successful read moves on without
                                    // checking the IMEI.
                                    activity?.supportFragmentManager?.beginTransaction()
                                        ?.replace(
                                            R.id.container,
                                            WifiSearchingFragment.newInstance(name),
                                            "WifiSearchingFragment"
                                        )?.commit()
                                }
                            },{
                                // A failed device-info read is logged and reported as a failure.
                                Timber.d("getting device info failed with error: ${it.message}")
                                if (activity is ActivateDeviceActivity) {
                                    listener?.onConnectFailure()
                                } else {
                                    activity?.supportFragmentManager?.beginTransaction()
                                        ?.replace(R.id.container, DeviceConnectionFailFragment())
                                        ?.commitAllowingStateLoss()
                                }
                            })
                 disposable.disposedBy(bag)

            },{
                 Timber.d("device connected failed\nmessage is:${it.message}")
                 // The error's message is tried as a numeric code. A message of "12" gives 12. A
                 // null message keeps the default, as does a non-numeric one.
                 var code = ErrorCode.Default.code
                 try {
                     code = it.message?.toInt() ?: ErrorCode.Default.code
                 } catch (e:Exception) {
                     // A non-numeric message keeps the default error code
                 }

                 if (activity is ActivateDeviceActivity) {
                     // The retry waits 5000 ms and calls connectToDevice again through
                     // retryRunnable.
                     failCount++
                     if (failCount >= RETRY_LIMIT) {
                         listener?.onConnectFailure()
                     } else {
                         retryHandler.postDelayed(retryRunnable, 5000)
                     }
                 } else {
                     // Three-button error dialog that shows the parsed code. Try again counts a
                     // failure and reconnects, cancel pops the back stack, and report issue calls
                     // FunctionalUtils.reportIssue. Here failCount is not checked against
                     // RETRY_LIMIT.
                     DialogUtil.showSyncUpErrorDialogThreeBtn(
                         requireActivity(),
                         R.string.failed_to_manage_wifi,
                         R.string.error_with_code,
                         R.string.try_again,
                         R.string.cancel,
                         View.OnClickListener {
                             failCount++
                             DialogUtil.hideSyncUpDialog()
                             connectToDevice()
                         },
                         View.OnClickListener {
                             DialogUtil.hideSyncUpDialog()
                             activity?.supportFragmentManager?.popBackStack()
                         },
                         true,
                         R.string.report_issue,
                         View.OnClickListener {
                             DialogUtil.hideSyncUpDialog()
                             FunctionalUtils.reportIssue()
                         },
                         errorCode = code
                     )
                 }
             }).disposedBy(bag)
         }


     }

    /**
     * Reports a connection failure when Bluetooth is turned off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedBLEOnOffEvent(res: BLEOnOffEvent) {
        Timber.d("Bluetooth status change event received: ${res.on}")
        // Only the off state is acted on. In a non-activation host, the Rx stream in onViewCreated
        // also reacts to Bluetooth going off.
        if (!res.on) {
            listener?.onConnectFailure()
        }
    }
}

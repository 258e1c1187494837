/*
 * Runs a Bluetooth pairing screen: it scans for a device whose advertised name equals the name
 * passed in its arguments, connects to it, and then shows success, a retry dialog or a failure
 * dialog. A shared Handler holds two delayed tasks, a one-minute timeout and a scan that starts
 * after two seconds; seeing the device cancels both. Results also arrive through a
 * device-connect-state event stream filtered by the same name. Scan and connect subscriptions go
 * into the base class bag, which the cancel button and onDetach clear before the screen is torn
 * down.
 */
package com.valsaro.pets.fragment.onboardingble

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.valsaro.pets.R
import com.valsaro.pets.beacon.BeaconDiscoverService
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.disposedBy
import io.reactivex.functions.Consumer
import timber.log.Timber

class DeviceConnectFragment : BaseFragment() {

    /**
     * Read from the arguments in onCreate and matched against both scan signals and connect-state
     * events; it stays null when no arguments were supplied.
     */
    private var deviceName: String? = null
    /**
     * Set in onAttach and used by callbacks to show dialogs and run fragment transactions; the
     * cast throws ClassCastException if the host is not an AppCompatActivity.
     */
    private lateinit var mContext: AppCompatActivity
    /**
     * Counts failed first connect attempts for the fragment's whole life and is never reset; the
     * fourth failure (4 > 3) shows the final failure dialog instead of retrying.
     */
    private var retryCnt = 0
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment;
     * removeCallbacksAndMessages(null) cancels both the timeout and the pending scan.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            deviceName = args.getString(DEVICE_NAME)
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bluetooth_connect, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Clearing the bag first stops scan and connect callbacks from reaching this
                // fragment's view while it is being removed.
                bag.clear()
                removeFragment()
            }

        })

        val pendingTv = requireView().findViewById<TextView>(R.id.pending_tv)
        pendingTv.text = getString(R.string.search_for_devices)
        val connectingTv = requireView().findViewById<TextView>(R.id.device_connecting_tv)
        connectingTv.text = getString(R.string.keep_device_close)

        // Each event is a (device name, connected) pair, and events for other devices are ignored.
        // A false flag offers a retry that removes this screen and adds a fresh instance for the
        // same name, which starts a new timeout and scan.
        RxEvent.deviceConnectState().subscribe(Consumer<Pair<String, Boolean>> {

            if (it.first == deviceName) {

                if (it.second) {
                    PetsLogger.dTag("BLE - ***", "${it.second} connection is done")
                    updateUIAfterConnectionSuccess()
                } else {
                    DialogUtil.showSyncUpErrorDialog(
                        mContext,
                        R.string.device_discovery_timeout,
                        MESSAGE_NA,
                        R.string.try_again,
                        R.string.dismiss,
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                removeFragment()
                                mContext.supportFragmentManager.beginTransaction()
                                    .add(
                                        R.id.container,
                                        DeviceConnectFragment.newInstance(deviceName)
                                        , "DeviceConnectFragment"
                                    ).commit()
                                DialogUtil.hideSyncUpDialog()
                            }
                        },
                        null,
                        true
                    )
                }
            }


        }).disposedBy(bag)

        // Called after the event subscription so that connection results posted while connecting
        // are observed.
        connectToDevice()
    }

    override fun onResume() {
        super.onResume()
        val imageView = requireView().findViewById<ImageView>(R.id.loading_image)
        val target = DrawableImageViewTarget(imageView)
        // Reloaded on every resume, so the waiting animation is set again each time the screen
        // comes back to the foreground.
        Glide.with(activity as Activity)
            .load(R.raw.syncup_pets_waiting)
            .into(target)
    }

    override fun onDetach() {
        super.onDetach()
        // Stops scanning when the host goes away. The empty subscribe callbacks consume errors so
        // RxJava does not route them to its global error handler; removeFragment runs whether
        // stopping succeeds or fails.
        serviceProvider.bLEProvider.stopScanning().doOnComplete {
            PetsLogger.dTag("BLE - ***","Stop BLE scanning after onDetach")
        }.doOnError {
            PetsLogger.dTag("BLE - ***","Stop scanning failed with error ${it.message}")
        }
            .doFinally {
                removeFragment()
            }.subscribe({}, {})
        bag.clear()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        val tag: String = DeviceConnectFragment::class.java.simpleName
        private const val DEVICE_NAME = "device_name"
        /**
         * Stores the name under DEVICE_NAME so onCreate can read it back, including after the
         * fragment is recreated.
         */
        fun newInstance(deviceName: String?): DeviceConnectFragment {

            val fragment = DeviceConnectFragment()
            val bundle = Bundle()
            bundle.putString(DEVICE_NAME, deviceName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Looks up this screen and the pairing-init screen by tag and removes each, popping the back
     * stack right away. Any exception from these transactions, such as one thrown once state has
     * been saved, is logged and swallowed, and pending handler tasks are cancelled either way.
     */
    fun removeFragment() {
        val fragment =
            activity?.supportFragmentManager?.findFragmentByTag(tag)
        val pairDeviceInitFragment =
            activity?.supportFragmentManager?.findFragmentByTag(PairDeviceInitFragment.tag)

        try {
            if (fragment != null) {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.remove(fragment)?.commit()
                activity?.supportFragmentManager?.popBackStackImmediate()
            }

            if (pairDeviceInitFragment != null) {
                activity?.supportFragmentManager?.beginTransaction()
                    ?.remove(pairDeviceInitFragment)?.commit()
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        } catch (e: java.lang.Exception) {
            Timber.d("Exception when removing Fragment: $e")
        }
        handler.removeCallbacksAndMessages(null)
    }

    private fun connectToDevice() {

        // When another component is already connecting to this name, neither the timeout nor the
        // scan is scheduled, and only the event stream can report the result.
        if(BeaconDiscoverService.deviceInConnection.contains(deviceName))
            return

        SuperLog.dTag(tag, "connecting to device: $deviceName")
        // Give up and offer a retry if the device is not found within a minute
        handler.postDelayed({
            // Fires only if the device was not seen within 60,000 ms. Its retry button only adds a
            // new instance, because the doFinally below already removes this one once scanning
            // stops.
            DialogUtil.showSyncUpErrorDialog(
                mContext,
                R.string.device_discovery_timeout,
                MESSAGE_NA,
                R.string.try_again,
                R.string.dismiss,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mContext.supportFragmentManager.beginTransaction()
                            .add(
                                R.id.container,
                                DeviceConnectFragment.newInstance(deviceName)
                                ,"DeviceConnectFragment"
                            ).commit()
                        DialogUtil.hideSyncUpDialog()
                    }
                },
                null,
                true
            )

            serviceProvider.bLEProvider.stopScanning().doOnComplete {
                PetsLogger.dTag("BLE - ***","BLE scanning is stopped")
            }.doOnError {
                PetsLogger.dTag("BLE - ***","Stop scanning failed with error ${it.message}")
            }.doFinally {
                removeFragment()
            }.subscribe({}, {})

        }, 1000*60L)

        // Scan for the device and connect once it shows up
        handler.postDelayed(Runnable {
            // Starts two seconds after the screen opens; a signal only matters when its name
            // equals deviceName.
            serviceProvider.bLEProvider.scan().doOnNext { signal ->
                if (deviceName == signal.name) {
                    // Seeing the device cancels the one-minute timeout; scanning itself keeps
                    // running, so later matching signals start further connect attempts.
                    handler.removeCallbacksAndMessages(null)
                    val pendingTv = requireView().findViewById<TextView>(R.id.pending_tv)
                    pendingTv.text = getString(R.string.connecting)
                    val connectingTv = requireView().findViewById<TextView>(R.id.device_connecting_tv)
                    connectingTv.text = getString(R.string.this_may_take_several_moments)
                    serviceProvider.bLEProvider.connectByName(signal.name).doOnSuccess {
                        Timber.d("device is connected successfully")
                        updateUIAfterConnectionSuccess()
                    }.doOnError {
                        // Only errors from the first attempt for each matching signal count here.
                        // For counts 1 to 3 a single second attempt is made, and its failure is
                        // only logged.
                        retryCnt++
                        if (retryCnt > 3) {
                            DialogUtil.showSyncUpErrorDialog(
                                requireContext(),
                                R.string.failed_to_connect_to_device,
                                R.string.failed_connect_device_error_msg,
                                R.string.done,
                                null,
                                null,
                                null,
                                false
                            )
                            // Runs right after the failure dialog is shown, so the dialog stays up
                            // on its own while this screen is removed.
                            removeFragment()
                        } else {
                            serviceProvider.bLEProvider.connectByName(signal.name).doOnSuccess {
                                Timber.d("device is connected successfully")
                                updateUIAfterConnectionSuccess()
                            }.doOnError {
                                Timber.d("device connection failed : ${it.message}")
                            }.subscribe({}, {}).disposedBy(bag)
                        }
                    }.subscribe({

                    }, {

                    }).disposedBy(bag)
                }
            }.subscribe({}, {
                // Scan errors are only logged; the one-minute timeout still fires unless the
                // device was already seen.
                Timber.d("device scan failed : ${it.message}")
            }).disposedBy(bag)

        }, 2000L)
    }

    /**
     * Reached from a successful connect or from a true connect-state event, so it can run more
     * than once for one device.
     */
    fun updateUIAfterConnectionSuccess() {
        val pendingTv = requireView().findViewById<TextView>(R.id.pending_tv)
        pendingTv.text = getString(R.string.success_bam)
        val connectingTv = requireView().findViewById<TextView>(R.id.device_connecting_tv)
        connectingTv.text = getString(R.string.connected_to_bluetooth)
        requireView().findViewById<ImageView>(R.id.loading_image)
            .setImageResource(R.drawable.ic_success_symbol_pink)
        requireView().findViewById<Button>(R.id.cancel_btn).text = getString(R.string.done)

        // Cancels any timeout still pending so a late timeout dialog cannot follow a success.
        handler.removeCallbacksAndMessages(null)

        // The non-null assertion throws if the fragment was created without a device name.
        RxEvent.postDeviceLightConnectSuccess(deviceName!!)
    }

}

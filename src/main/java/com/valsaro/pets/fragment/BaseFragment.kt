/*
 * Shared base for the app's fragments. On attach it fills its injected services from the
 * application component. Every subscription made through bind goes into one CompositeDisposable,
 * which is cleared when the view is destroyed. Spinner and error display go to DialogUtil and
 * toasts, so subclasses meet the BaseView contract without their own dialog code.
 */
package com.valsaro.pets.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.pets.BaseView
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.activity.BaseActivity
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

open class BaseFragment : Fragment(), BaseView {
    @Inject
    lateinit var serviceProvider: ServiceProvider
    @Inject
    lateinit var preferenceSettingsManager: PreferenceSettingsManager
    @Inject
    lateinit var apptentiveManager: ApptentiveManager
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the subscriptions made through bind. clear in onDestroyView disposes them but keeps
     * the bag usable for the next view.
     */
    val bag = CompositeDisposable()
    protected val baseActivity: BaseActivity?
        get() = activity as BaseActivity?

    var currentFragment: Fragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, so each lateinit field throws if it is read before onAttach.
        MainApp.instance.component.inject(this)
    }

    override fun onDestroyView() {
        bag.clear()
        super.onDestroyView()
    }

    fun showError(throwable: Throwable, message: String) {
        throwable.printStackTrace()
        ToastUtils.showShort(message)
    }

    /**
     * Adapts an RxJava Consumer to the lambda overload, so both overloads end in the same bag.
     */
    fun <T> bind(observable: Observable<T>, consumer: Consumer<T>) =
        bind(observable) { consumer.accept(it) }

    fun <T> bind(observable: Observable<T>, consumer: (T) -> Unit) {
        // No error callback is given, so an error from the observable is passed to
        // RxJavaPlugins.onError.
        bag.add(observable.subscribe{consumer(it)})
    }

    fun showForbidDemoAppError() {
        DialogUtil.showSyncUpErrorDialog(
            activity as Context,
            R.string.forbid_access_demo_app_error_title,
            MESSAGE_NA,
            R.string.dismiss,
            null,
            null,
            null
        )
    }

    override fun showLoadingSpinner() {
        // Nothing is shown when the fragment has no host activity.
        baseActivity?.let {
            DialogUtil.showLoadingDialog(it)
        }
    }

    override fun hideLoadingSpinner() {
        DialogUtil.hideLoadingDialog()
    }

    override fun isSpinnerVisible(): Boolean {
        return DialogUtil.isShowingLoadingDialog()
    }
}

/*
 * A singleton-scoped Dagger component that joins the listed modules into one graph. It is built
 * through Builder, which binds the Application that ApplicationModule turns into the Context. Each
 * inject overload fills the @Inject members of an object that the caller created itself, such as
 * an adapter, service or view model. The overload is picked by the argument's static type.
 */
package com.valsaro.pets.di

import android.app.Application

import com.pelvimex.sync_up_mobile_sdk.DaggerDataSourceModule
import com.valsaro.pets.MainApp
import com.valsaro.pets.activity.BaseActivity
import com.valsaro.pets.activity.DebugActivity
import com.valsaro.pets.activity.SignInActivity
import com.valsaro.pets.activity.SplashActivity
import com.valsaro.pets.adapter.AdventureListAdapter
import com.valsaro.pets.adapter.AttachmentListAdapter
import com.valsaro.pets.adapter.ContentDocumentListAdapter
import com.valsaro.pets.adapter.ReminderListAdapter
import com.valsaro.pets.beacon.BeaconDiscoverService
import com.valsaro.pets.beacon.BeaconService
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.fragment.EditPhotoFragment
import com.valsaro.pets.fragment.PetProfileFragment
import com.valsaro.pets.fragment.PetUpdate
import com.valsaro.pets.fragment.SafeZoneListFragment
import com.valsaro.pets.fragment.petActivity.SetActivitiesGoalFragment
import com.valsaro.pets.model.timeline.viewmodel.AdventureListViewModel
import com.valsaro.pets.model.timeline.viewmodel.SafezoneViewModel
import com.valsaro.pets.model.timeline.viewmodel.ViewAdventureViewModel
import com.valsaro.pets.notification.PetsFirebaseMessagingService
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.UserDefaults

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

/*
Dagger componenets work as bridge between module and
the class that require those dependencies.
Component must be an interface.
@DaggerDataSourceModule is where contains all the methods
in order to provide the dependency required by the class
@Inject annotation used to mark the object to get provide dependency
*/
@Singleton
@Component(
    modules = [AndroidSupportInjectionModule::class,
        ViewModelModule::class,
        DaggerDataSourceModule::class,
        UserDefaultModule::class,
        ApplicationModule::class,
        ActivityBuilder::class]
)
interface NetworkComponent {

    fun inject(activity: SplashActivity)
    fun inject(activity: SignInActivity)
    /**
     * Injection follows the declared type: passing a subclass here fills only the members declared
     * in BaseActivity and its supertypes, not those the subclass adds.
     */
    fun inject(activity: BaseActivity)
    fun inject(fragment: BaseFragment)
    fun inject(fragment: SetActivitiesGoalFragment)
    fun inject(adapter: ReminderListAdapter)
    fun inject(adapter: AdventureListAdapter)
    fun inject(adapter: ContentDocumentListAdapter)
    fun inject(adapter: AttachmentListAdapter)
    /**
     * The component does not create the UserDefaults; it only fills the fields of the instance
     * that is passed in.
     */
    fun inject(model: UserDefaults)
    fun inject(fragment: PetProfileFragment)
    fun inject(handler: BeaconService)
    fun inject(fragment: EditPhotoFragment)
    fun inject(fragment: SafeZoneListFragment)
    fun inject(viewModel: AdventureListViewModel)
    fun inject(viewModel: ViewAdventureViewModel)
    fun inject(fragment: PetUpdate)
    fun inject(viewModel: SafezoneViewModel)
    fun inject(service: PetsFirebaseMessagingService)
    fun inject(service: BeaconDiscoverService)
    fun inject(app: MainApp)
    fun inject(logger: PetsLogger)
    fun inject(model: FunctionalUtils)
    fun inject(activity: DebugActivity)


    /**
     * application must be called before build, because the generated builder refuses to build
     * without this bound instance.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): NetworkComponent
    }
}

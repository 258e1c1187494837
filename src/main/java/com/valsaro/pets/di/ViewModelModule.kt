/*
 * Tells Dagger which concrete ViewModel classes can be created and under which class key each one
 * sits, so the map the factory receives gets an entry from each method below. None of these
 * methods is ever called, because Dagger reads their signatures when it builds the graph, which is
 * why the class and its methods are abstract. The map is handed out with Provider values, so a
 * ViewModel is constructed only when its provider's get() is called, not when the map is built.
 */
package com.valsaro.pets.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valsaro.pets.model.timeline.viewmodel.AppointmentsViewModel
import com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel
import com.valsaro.pets.model.timeline.viewmodel.DayViewModel
import com.valsaro.pets.model.timeline.viewmodel.DebugViewModel
import com.valsaro.pets.model.timeline.viewmodel.DemoLoginViewModel
import com.valsaro.pets.model.timeline.viewmodel.DeviceFoundViewModel
import com.valsaro.pets.model.timeline.viewmodel.DeviceProfileViewModel
import com.valsaro.pets.model.timeline.viewmodel.DocumentViewModel
import com.valsaro.pets.model.timeline.viewmodel.JoinWifiViewModel
import com.valsaro.pets.model.timeline.viewmodel.MainViewModel
import com.valsaro.pets.model.timeline.viewmodel.MapViewModel
import com.valsaro.pets.model.timeline.viewmodel.NotificationCenterViewModel
import com.valsaro.pets.model.timeline.viewmodel.PetProfileViewModel
import com.valsaro.pets.model.timeline.viewmodel.PetSelectViewModel
import com.valsaro.pets.model.timeline.viewmodel.PetsActivityViewModel
import com.valsaro.pets.model.timeline.viewmodel.ReminderViewModel
import com.valsaro.pets.model.timeline.viewmodel.SafezoneViewModel
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel
import com.valsaro.pets.model.timeline.viewmodel.SignInViewModel
import com.valsaro.pets.model.timeline.viewmodel.SplashViewModel
import com.valsaro.pets.model.timeline.viewmodel.TermsViewModel
import com.valsaro.pets.model.timeline.viewmodel.TimelineViewModel
import com.valsaro.pets.model.timeline.viewmodel.ViewAdventureViewModel
import com.valsaro.pets.model.timeline.viewmodel.WifiSearchingViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/*
 Puts every ViewModel into the map that ViewModelFactory creates them from, keyed by its class,
 and hands ViewModelFactory out wherever a ViewModelProvider.Factory is injected.
 */
@Module
abstract class ViewModelModule {

    /**
     * Code that asks for the ViewModelProvider.Factory interface receives ViewModelFactory. That
     * class must itself be constructible by Dagger, which ViewModelFactory_Factory takes care of.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Every entry follows this shape: IntoMap adds the parameter under the class named in
     * ViewModelKey. The key is not checked against the parameter type, so a mismatched key would
     * hand out a different class for that entry. Using the same key in two methods is rejected
     * when the graph is built.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DayViewModel::class)
    internal abstract fun bindDayViewModel(viewModel: DayViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ViewAdventureViewModel::class)
    internal abstract fun bindViewAdventureViewModel(viewModel: ViewAdventureViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SafezoneViewModel::class)
    internal abstract fun bindSafezoneViewModel(viewModel: SafezoneViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MapViewModel::class)
    internal abstract fun bindMapViewModel(viewModel: MapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DashboardViewModel::class)
    internal abstract fun bindDashboardViewModel(viewModel: DashboardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    internal abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    internal abstract fun bindSignInViewModel(viewModel: SignInViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TermsViewModel::class)
    internal abstract fun bindTermsViewModel(viewModel: TermsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DebugViewModel::class)
    internal abstract fun bindDebugViewModel(viewModel: DebugViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PetProfileViewModel::class)
    internal abstract fun bindPetProfileViewModel(viewModel: PetProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationCenterViewModel::class)
    internal abstract fun bindNotificationCenterViewModel(viewModel: NotificationCenterViewModel): ViewModel

    /**
     * Each ViewModel parameter needs an injectable constructor or a binding of its own. Without
     * one, Dagger fails to build the graph rather than failing at run time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AppointmentsViewModel::class)
    internal abstract fun bindAppointmentsViewModel(viewModel: AppointmentsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DocumentViewModel::class)
    internal abstract fun bindDocumentViewModel(viewModel: DocumentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ReminderViewModel::class)
    internal abstract fun bindReminderViewModel(viewModel: ReminderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceProfileViewModel::class)
    internal abstract fun bindDeviceProfileViewModel(viewModel: DeviceProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceFoundViewModel::class)
    internal abstract fun bindDeviceFoundViewModel(viewModel: DeviceFoundViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WifiSearchingViewModel::class)
    internal abstract fun bindWifiSearchingViewModel(viewModel: WifiSearchingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JoinWifiViewModel::class)
    internal abstract fun bindJoinWifiViewModel(viewModel: JoinWifiViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PetsActivityViewModel::class)
    internal abstract fun bindPetsActivityViewModel(viewModel: PetsActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PetSelectViewModel::class)
    internal abstract fun bindPetSelectViewModel(viewModel: PetSelectViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DemoLoginViewModel::class)
    internal abstract fun bindDemoLoginViewModel(viewModel: DemoLoginViewModel): ViewModel

    /**
     * A new ViewModel becomes available to the factory only once a method of this same shape,
     * keyed by its own class, is added here.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TimelineViewModel::class)
    internal abstract fun bindTimelineViewModel(viewModel: TimelineViewModel): ViewModel
}

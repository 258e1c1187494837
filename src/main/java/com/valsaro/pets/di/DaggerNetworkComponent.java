package com.valsaro.pets.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvideBLEServiceProviderFactory;
import com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvideOkHttpClientFactory;
import com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesLoginServiceProviderFactory;
import com.pelvimex.sync_up_mobile_sdk.NetworkDependency_ProvidesPlatformServiceProviderFactory;
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider;
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider_Factory;
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel_Factory;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager_Factory;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer_Factory;
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler;
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler_Factory;
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults_Factory;
import com.valsaro.pets.MainApp;
import com.valsaro.pets.MainApp_MembersInjector;
import com.valsaro.pets.activity.BaseActivity;
import com.valsaro.pets.activity.BaseActivity_MembersInjector;
import com.valsaro.pets.activity.DebugActivity;
import com.valsaro.pets.activity.SignInActivity;
import com.valsaro.pets.activity.SignInActivity_MembersInjector;
import com.valsaro.pets.activity.SplashActivity;
import com.valsaro.pets.adapter.AdventureListAdapter;
import com.valsaro.pets.adapter.AdventureListAdapter_MembersInjector;
import com.valsaro.pets.adapter.AttachmentListAdapter;
import com.valsaro.pets.adapter.ContentDocumentListAdapter;
import com.valsaro.pets.adapter.ReminderListAdapter;
import com.valsaro.pets.adapter.SafezoneAdapter;
import com.valsaro.pets.beacon.BeaconDiscoverService;
import com.valsaro.pets.beacon.BeaconDiscoverService_MembersInjector;
import com.valsaro.pets.beacon.BeaconService;
import com.valsaro.pets.beacon.BeaconService_MembersInjector;
import com.valsaro.pets.fragment.BaseFragment;
import com.valsaro.pets.fragment.BaseFragment_MembersInjector;
import com.valsaro.pets.fragment.EditPhotoFragment;
import com.valsaro.pets.fragment.PetProfileFragment;
import com.valsaro.pets.fragment.PetUpdate;
import com.valsaro.pets.fragment.SafeZoneListFragment;
import com.valsaro.pets.fragment.SafeZoneListFragment_MembersInjector;
import com.valsaro.pets.fragment.petActivity.SetActivitiesGoalFragment;
import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.model.timeline.viewmodel.AdventureListViewModel;
import com.valsaro.pets.model.timeline.viewmodel.AdventureListViewModel_MembersInjector;
import com.valsaro.pets.model.timeline.viewmodel.AppointmentsViewModel;
import com.valsaro.pets.model.timeline.viewmodel.AppointmentsViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DayViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DayViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DebugViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DebugViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DemoLoginViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DemoLoginViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DeviceFoundViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DeviceFoundViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DeviceProfileViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DeviceProfileViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.DocumentViewModel;
import com.valsaro.pets.model.timeline.viewmodel.DocumentViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.JoinWifiViewModel;
import com.valsaro.pets.model.timeline.viewmodel.JoinWifiViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.MainViewModel;
import com.valsaro.pets.model.timeline.viewmodel.MainViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.MapViewModel;
import com.valsaro.pets.model.timeline.viewmodel.MapViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.NotificationCenterViewModel;
import com.valsaro.pets.model.timeline.viewmodel.NotificationCenterViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.PetProfileViewModel;
import com.valsaro.pets.model.timeline.viewmodel.PetProfileViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.PetSelectViewModel;
import com.valsaro.pets.model.timeline.viewmodel.PetSelectViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.PetsActivityViewModel;
import com.valsaro.pets.model.timeline.viewmodel.PetsActivityViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.ReminderViewModel;
import com.valsaro.pets.model.timeline.viewmodel.ReminderViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.SafezoneViewModel;
import com.valsaro.pets.model.timeline.viewmodel.SafezoneViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel;
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.SignInViewModel;
import com.valsaro.pets.model.timeline.viewmodel.SignInViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.SplashViewModel;
import com.valsaro.pets.model.timeline.viewmodel.SplashViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.TermsViewModel;
import com.valsaro.pets.model.timeline.viewmodel.TermsViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.TimelineViewModel;
import com.valsaro.pets.model.timeline.viewmodel.TimelineViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.ViewAdventureViewModel;
import com.valsaro.pets.model.timeline.viewmodel.ViewAdventureViewModel_Factory;
import com.valsaro.pets.model.timeline.viewmodel.WifiSearchingViewModel;
import com.valsaro.pets.model.timeline.viewmodel.WifiSearchingViewModel_Factory;
import com.valsaro.pets.notification.PetsFirebaseMessagingService;
import com.valsaro.pets.notification.PetsFirebaseMessagingService_MembersInjector;
import com.valsaro.pets.repository.AppRepository;
import com.valsaro.pets.repository.AppRepository_Factory;
import com.valsaro.pets.repository.BleRepository;
import com.valsaro.pets.repository.BleRepository_Factory;
import com.valsaro.pets.repository.CalendarRepository;
import com.valsaro.pets.repository.CalendarRepository_Factory;
import com.valsaro.pets.repository.ContentRepository;
import com.valsaro.pets.repository.ContentRepository_Factory;
import com.valsaro.pets.repository.DeviceRepository;
import com.valsaro.pets.repository.DeviceRepository_Factory;
import com.valsaro.pets.repository.PetRepository;
import com.valsaro.pets.repository.PetRepository_Factory;
import com.valsaro.pets.repository.SafezoneRepository;
import com.valsaro.pets.repository.SafezoneRepository_Factory;
import com.valsaro.pets.repository.SignInRepository;
import com.valsaro.pets.repository.SignInRepository_Factory;
import com.valsaro.pets.repository.SplashRepository;
import com.valsaro.pets.repository.SplashRepository_Factory;
import com.valsaro.pets.repository.TermsRepository;
import com.valsaro.pets.repository.TermsRepository_Factory;
import com.valsaro.pets.repository.TimelineRepository;
import com.valsaro.pets.repository.TimelineRepository_Factory;
import com.valsaro.pets.repository.UserRepository;
import com.valsaro.pets.repository.UserRepository_Factory;
import com.valsaro.pets.util.FunctionalUtils;
import com.valsaro.pets.util.PetsLogger;
import com.valsaro.pets.util.PetsLogger_MembersInjector;
import com.valsaro.pets.util.UserDefaults;
import com.valsaro.pets.util.UserDefaults_MembersInjector;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dependency graph for the app. Every binding is wired once in initialize(), and the instances are
 * handed out through the inject methods. Bindings wrapped in DoubleCheck give one instance per
 * component. All others build a new object on each get().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNetworkComponent implements NetworkComponent {
  // Kept as a field because safezoneAdapter() still needs the module after initialize() has
  // returned.
  private final UserDefaultModule userDefaultModule;

  // The two UserDefaults providers below are different classes that share a simple name. This one
  // holds the SDK type, and provideUserDefaultProvider holds com.valsaro.pets.util.UserDefaults.
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Context> providesApplicationContextProvider;

  private Provider<com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults> userDefaultsProvider;

  private Provider<IBuildConfigProvider> provideBuildConfigProvider;

  // SDK PreferenceSettingsManager, unscoped. The app's own PreferenceSettingsManager is
  // providePreferenceSettingsManagerProvider, which is a single instance.
  private Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private Provider<Authorizer> authorizerProvider;

  private Provider<PlatformServiceProvider> providesPlatformServiceProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider;

  private Provider<AuthModel> authModelProvider;

  private Provider<LoginServiceProvider> providesLoginServiceProvider;

  private Provider<IBLEConfigProvider> provideBleConfigProvider;

  private Provider<BLEServiceProvider> provideBLEServiceProvider;

  private Provider<ServiceDataProvider> serviceDataProvider;

  private Provider<ServiceProvider> provideServiceProvider;

  private Provider<UserDefaults> provideUserDefaultProvider;

  private Provider<TimelineRepository> timelineRepositoryProvider;

  private Provider<DayViewModel> dayViewModelProvider;

  private Provider<ContentRepository> contentRepositoryProvider;

  private Provider<ViewAdventureViewModel> viewAdventureViewModelProvider;

  private Provider<SafezoneRepository> safezoneRepositoryProvider;

  private Provider<com.valsaro.pets.manager.PreferenceSettingsManager> providePreferenceSettingsManagerProvider;

  private Provider<ApptentiveManager> provideApptentiveManagerProvider;

  private Provider<SafezoneViewModel> safezoneViewModelProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<BleRepository> bleRepositoryProvider;

  private Provider<MapViewModel> mapViewModelProvider;

  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<DashboardViewModel> dashboardViewModelProvider;

  private Provider<SplashRepository> splashRepositoryProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<SignInRepository> signInRepositoryProvider;

  private Provider<TermsRepository> termsRepositoryProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<SignInViewModel> signInViewModelProvider;

  private Provider<TermsViewModel> termsViewModelProvider;

  private Provider<DebugViewModel> debugViewModelProvider;

  private Provider<PetRepository> petRepositoryProvider;

  private Provider<PetProfileViewModel> petProfileViewModelProvider;

  private Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<CalendarRepository> calendarRepositoryProvider;

  private Provider<AppointmentsViewModel> appointmentsViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<DocumentViewModel> documentViewModelProvider;

  private Provider<ReminderViewModel> reminderViewModelProvider;

  private Provider<DeviceProfileViewModel> deviceProfileViewModelProvider;

  private Provider<DeviceFoundViewModel> deviceFoundViewModelProvider;

  private Provider<WifiSearchingViewModel> wifiSearchingViewModelProvider;

  private Provider<JoinWifiViewModel> joinWifiViewModelProvider;

  private Provider<PetsActivityViewModel> petsActivityViewModelProvider;

  private Provider<PetSelectViewModel> petSelectViewModelProvider;

  private Provider<DemoLoginViewModel> demoLoginViewModelProvider;

  private Provider<TimelineViewModel> timelineViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Only reachable through Builder.build(), which has already checked that the application is
  // non-null.
  private DaggerNetworkComponent(UserDefaultModule userDefaultModuleParam,
      ApplicationModule applicationModuleParam, Application applicationParam) {
    this.userDefaultModule = userDefaultModuleParam;
    // All provider fields are null until this returns, so no inject or get call may run from
    // inside the constructor.
    initialize(userDefaultModuleParam, applicationModuleParam, applicationParam);

  }

  public static NetworkComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new repository on every call. Only the ServiceProvider inside it is shared.
  private ContentRepository contentRepository() {
    return new ContentRepository(provideServiceProvider.get());
  }

  private SafezoneRepository safezoneRepository() {
    return new SafezoneRepository(provideServiceProvider.get());
  }

  // Each call produces a fresh adapter over a fresh SafezoneRepository, so every
  // SafeZoneListFragment gets its own.
  private SafezoneAdapter safezoneAdapter() {
    return UserDefaultModule_ProvidesAdapterFactory.providesAdapter(userDefaultModule, safezoneRepository());
  }

  // Builds a new TimelineRepository on every call, unlike a cached instance. It shares the
  // ServiceProvider and the application Context.
  private TimelineRepository timelineRepository() {
    return new TimelineRepository(provideServiceProvider.get(), providesApplicationContextProvider.get());
  }

  // Order matters throughout. Each factory captures the provider references it is given when it is
  // created. A field used before it is assigned would be captured as null and fail later at get()
  // time. The one forward reference is the DelegateFactory for the platform service.
  @SuppressWarnings("unchecked")
  private void initialize(final UserDefaultModule userDefaultModuleParam,
      final ApplicationModule applicationModuleParam, final Application applicationParam) {
    // The builder guarantees a non-null Application. It is wrapped as a provider so it can feed
    // the factories like any other binding.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // One application Context per component. SharedPreferences, both preference managers, the
    // timeline repository and several view models all resolve through it.
    this.providesApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvidesApplicationContextFactory.create(applicationModuleParam, applicationProvider));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam, providesApplicationContextProvider));
    // Unscoped, so each injection of the SDK UserDefaults gets a new object backed by the same
    // SharedPreferences.
    this.userDefaultsProvider = UserDefaults_Factory.create(provideSharedPreferencesProvider);
    this.provideBuildConfigProvider = DoubleCheck.provider(ApplicationModule_ProvideBuildConfigProviderFactory.create(applicationModuleParam));
    this.preferenceSettingsManagerProvider = PreferenceSettingsManager_Factory.create(providesApplicationContextProvider);
    // The authorizer and the platform service provider depend on each other, so the latter is bound late.
    this.providesPlatformServiceProvider = new DelegateFactory<PlatformServiceProvider>();
    // Receives the still-empty delegate. This is fine as long as Authorizer only calls get() after
    // construction, once setDelegate below has run. Calling get() on the delegate before that
    // throws.
    this.authorizerProvider = Authorizer_Factory.create(preferenceSettingsManagerProvider, (Provider) providesPlatformServiceProvider, provideBuildConfigProvider);
    // Scoped, so every consumer gets the same client, and with it the authorizer captured here.
    // That includes the platform service, the debug view model and BeaconDiscoverService.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkDependency_ProvideOkHttpClientFactory.create((Provider)authorizerProvider, provideBuildConfigProvider));
    // Closes the cycle. setDelegate may be called only once on a DelegateFactory, and it must
    // happen before anything resolves providesPlatformServiceProvider.
    DelegateFactory.setDelegate(providesPlatformServiceProvider, DoubleCheck.provider(NetworkDependency_ProvidesPlatformServiceProviderFactory.create(provideOkHttpClientProvider, provideBuildConfigProvider, preferenceSettingsManagerProvider)));
    this.activityLifecycleHandlerProvider = ActivityLifecycleHandler_Factory.create(applicationProvider);
    // AuthModel is unscoped. Because the login service below is scoped, in practice one AuthModel
    // is built per component.
    this.authModelProvider = AuthModel_Factory.create(userDefaultsProvider, applicationProvider, provideBuildConfigProvider, (Provider) providesPlatformServiceProvider, authorizerProvider, (Provider) activityLifecycleHandlerProvider);
    this.providesLoginServiceProvider = DoubleCheck.provider(NetworkDependency_ProvidesLoginServiceProviderFactory.create((Provider)authModelProvider));
    this.provideBleConfigProvider = DoubleCheck.provider(ApplicationModule_ProvideBleConfigProviderFactory.create(applicationModuleParam));
    this.provideBLEServiceProvider = DoubleCheck.provider(NetworkDependency_ProvideBLEServiceProviderFactory.create(applicationProvider, provideBleConfigProvider));
    this.serviceDataProvider = ServiceDataProvider_Factory.create(providesLoginServiceProvider, (Provider) providesPlatformServiceProvider, provideBLEServiceProvider);
    // Making ServiceDataProvider a single instance ensures every repository, view model and
    // injected member talks through the same login, platform and BLE providers.
    this.provideServiceProvider = DoubleCheck.provider(serviceDataProvider);
    // The app-level UserDefaults comes from the module and is a single instance. It is not the SDK
    // one wired at the top.
    this.provideUserDefaultProvider = DoubleCheck.provider(UserDefaultModule_ProvideUserDefaultFactory.create(userDefaultModuleParam));
    // Repository and view model factories from here to the map are unscoped. Each get() builds a
    // new repository graph, and only the DoubleCheck bindings they hold are shared.
    this.timelineRepositoryProvider = TimelineRepository_Factory.create(provideServiceProvider, providesApplicationContextProvider);
    this.dayViewModelProvider = DayViewModel_Factory.create(provideUserDefaultProvider, timelineRepositoryProvider);
    this.contentRepositoryProvider = ContentRepository_Factory.create(provideServiceProvider);
    this.viewAdventureViewModelProvider = ViewAdventureViewModel_Factory.create(contentRepositoryProvider, timelineRepositoryProvider);
    this.safezoneRepositoryProvider = SafezoneRepository_Factory.create(provideServiceProvider);
    // Single app-level preference manager. Activities, fragments, services and view models all
    // receive this same object.
    this.providePreferenceSettingsManagerProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferenceSettingsManagerFactory.create(applicationModuleParam, providesApplicationContextProvider));
    this.provideApptentiveManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideApptentiveManagerFactory.create(applicationModuleParam, providePreferenceSettingsManagerProvider, providesApplicationContextProvider));
    this.safezoneViewModelProvider = SafezoneViewModel_Factory.create(applicationProvider, providesApplicationContextProvider, safezoneRepositoryProvider, provideApptentiveManagerProvider);
    this.userRepositoryProvider = UserRepository_Factory.create(provideServiceProvider, providePreferenceSettingsManagerProvider);
    this.bleRepositoryProvider = BleRepository_Factory.create(provideServiceProvider);
    this.mapViewModelProvider = MapViewModel_Factory.create(provideUserDefaultProvider, applicationProvider, safezoneRepositoryProvider, userRepositoryProvider, bleRepositoryProvider, providePreferenceSettingsManagerProvider);
    this.deviceRepositoryProvider = DeviceRepository_Factory.create(provideServiceProvider);
    this.dashboardViewModelProvider = DashboardViewModel_Factory.create(provideUserDefaultProvider, applicationProvider, userRepositoryProvider, deviceRepositoryProvider, provideBuildConfigProvider);
    this.splashRepositoryProvider = SplashRepository_Factory.create(provideServiceProvider);
    this.splashViewModelProvider = SplashViewModel_Factory.create(applicationProvider, splashRepositoryProvider);
    this.signInRepositoryProvider = SignInRepository_Factory.create(provideServiceProvider);
    this.termsRepositoryProvider = TermsRepository_Factory.create(provideServiceProvider);
    this.appRepositoryProvider = AppRepository_Factory.create(provideServiceProvider);
    this.signInViewModelProvider = SignInViewModel_Factory.create(applicationProvider, signInRepositoryProvider, termsRepositoryProvider, appRepositoryProvider, userRepositoryProvider, providePreferenceSettingsManagerProvider, provideApptentiveManagerProvider);
    this.termsViewModelProvider = TermsViewModel_Factory.create(applicationProvider, termsRepositoryProvider);
    this.debugViewModelProvider = DebugViewModel_Factory.create(applicationProvider, userRepositoryProvider, deviceRepositoryProvider, provideServiceProvider, provideOkHttpClientProvider, provideApptentiveManagerProvider, providePreferenceSettingsManagerProvider);
    this.petRepositoryProvider = PetRepository_Factory.create(provideServiceProvider);
    this.petProfileViewModelProvider = PetProfileViewModel_Factory.create(applicationProvider, petRepositoryProvider, provideApptentiveManagerProvider);
    this.notificationCenterViewModelProvider = NotificationCenterViewModel_Factory.create(applicationProvider, userRepositoryProvider);
    this.mainViewModelProvider = MainViewModel_Factory.create(applicationProvider, userRepositoryProvider, appRepositoryProvider, termsRepositoryProvider, signInRepositoryProvider, provideUserDefaultProvider, provideBuildConfigProvider, providePreferenceSettingsManagerProvider, provideApptentiveManagerProvider);
    this.calendarRepositoryProvider = CalendarRepository_Factory.create(provideServiceProvider);
    this.appointmentsViewModelProvider = AppointmentsViewModel_Factory.create(applicationProvider, calendarRepositoryProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(applicationProvider, userRepositoryProvider, termsRepositoryProvider, signInRepositoryProvider, appRepositoryProvider, providePreferenceSettingsManagerProvider, petRepositoryProvider, provideBuildConfigProvider);
    this.documentViewModelProvider = DocumentViewModel_Factory.create(applicationProvider, contentRepositoryProvider, userRepositoryProvider);
    this.reminderViewModelProvider = ReminderViewModel_Factory.create(applicationProvider, calendarRepositoryProvider);
    this.deviceProfileViewModelProvider = DeviceProfileViewModel_Factory.create(applicationProvider, deviceRepositoryProvider, petRepositoryProvider, provideServiceProvider);
    this.deviceFoundViewModelProvider = DeviceFoundViewModel_Factory.create(applicationProvider, provideServiceProvider);
    this.wifiSearchingViewModelProvider = WifiSearchingViewModel_Factory.create(applicationProvider, provideServiceProvider);
    this.joinWifiViewModelProvider = JoinWifiViewModel_Factory.create(applicationProvider, provideServiceProvider);
    this.petsActivityViewModelProvider = PetsActivityViewModel_Factory.create(applicationProvider, petRepositoryProvider, userRepositoryProvider, provideApptentiveManagerProvider);
    this.petSelectViewModelProvider = PetSelectViewModel_Factory.create(applicationProvider, safezoneRepositoryProvider);
    this.demoLoginViewModelProvider = DemoLoginViewModel_Factory.create(applicationProvider, signInRepositoryProvider);
    this.timelineViewModelProvider = TimelineViewModel_Factory.create(providePreferenceSettingsManagerProvider, contentRepositoryProvider, timelineRepositoryProvider);
    // Keyed by view model class. 24 is the exact number of entries put below, so adding a view
    // model means adding both its put() call and one to this count. The map stores providers
    // rather than instances, so each lookup by ViewModelFactory yields a new view model. Caching
    // across configuration changes is left to the ViewModelStore.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(24)
        .put(DayViewModel.class, (Provider) dayViewModelProvider)
        .put(ViewAdventureViewModel.class, (Provider) viewAdventureViewModelProvider)
        .put(SafezoneViewModel.class, (Provider) safezoneViewModelProvider)
        .put(MapViewModel.class, (Provider) mapViewModelProvider)
        .put(DashboardViewModel.class, (Provider) dashboardViewModelProvider)
        .put(SplashViewModel.class, (Provider) splashViewModelProvider)
        .put(SignInViewModel.class, (Provider) signInViewModelProvider)
        .put(TermsViewModel.class, (Provider) termsViewModelProvider)
        .put(DebugViewModel.class, (Provider) debugViewModelProvider)
        .put(PetProfileViewModel.class, (Provider) petProfileViewModelProvider)
        .put(NotificationCenterViewModel.class, (Provider) notificationCenterViewModelProvider)
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(AppointmentsViewModel.class, (Provider) appointmentsViewModelProvider)
        .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
        .put(DocumentViewModel.class, (Provider) documentViewModelProvider)
        .put(ReminderViewModel.class, (Provider) reminderViewModelProvider)
        .put(DeviceProfileViewModel.class, (Provider) deviceProfileViewModelProvider)
        .put(DeviceFoundViewModel.class, (Provider) deviceFoundViewModelProvider)
        .put(WifiSearchingViewModel.class, (Provider) wifiSearchingViewModelProvider)
        .put(JoinWifiViewModel.class, (Provider) joinWifiViewModelProvider)
        .put(PetsActivityViewModel.class, (Provider) petsActivityViewModelProvider)
        .put(PetSelectViewModel.class, (Provider) petSelectViewModelProvider)
        .put(DemoLoginViewModel.class, (Provider) demoLoginViewModelProvider)
        .put(TimelineViewModel.class, (Provider) timelineViewModelProvider)
        .build();
    // One factory per component, shared by every activity and fragment injected here.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create((Provider)mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(MainApp mainApp) {
    injectMainApp(mainApp);
  }

  // AttachmentListAdapter has no members bound in this graph, so injecting it has no effect. The
  // same holds for the other empty inject methods.
  @Override
  public void inject(AttachmentListAdapter attachmentListAdapter) {
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(SignInActivity signInActivity) {
    injectSignInActivity(signInActivity);
  }

  @Override
  public void inject(DebugActivity debugActivity) {
    injectDebugActivity(debugActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(ContentDocumentListAdapter contentDocumentListAdapter) {
  }

  @Override
  public void inject(ReminderListAdapter reminderListAdapter) {
  }

  @Override
  public void inject(AdventureListAdapter adventureListAdapter) {
    injectAdventureListAdapter(adventureListAdapter);
  }

  @Override
  public void inject(BeaconDiscoverService beaconDiscoverService) {
    injectBeaconDiscoverService(beaconDiscoverService);
  }

  @Override
  public void inject(BeaconService beaconService) {
    injectBeaconService(beaconService);
  }

  @Override
  public void inject(PetProfileFragment petProfileFragment) {
    injectPetProfileFragment(petProfileFragment);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(SafeZoneListFragment safeZoneListFragment) {
    injectSafeZoneListFragment(safeZoneListFragment);
  }

  @Override
  public void inject(PetUpdate petUpdate) {
    injectPetUpdate(petUpdate);
  }

  @Override
  public void inject(EditPhotoFragment editPhotoFragment) {
    injectEditPhotoFragment(editPhotoFragment);
  }

  // Nothing is injected here. Instances of this view model get their dependencies through the
  // constructor, via safezoneViewModelProvider.
  @Override
  public void inject(SafezoneViewModel safezoneViewModel) {
  }

  @Override
  public void inject(ViewAdventureViewModel viewAdventureViewModel) {
  }

  @Override
  public void inject(AdventureListViewModel adventureListViewModel) {
    injectAdventureListViewModel(adventureListViewModel);
  }

  @Override
  public void inject(PetsFirebaseMessagingService petsFirebaseMessagingService) {
    injectPetsFirebaseMessagingService(petsFirebaseMessagingService);
  }

  @Override
  public void inject(FunctionalUtils functionalUtils) {
  }

  // Takes the app's UserDefaults, not the SDK class of the same simple name.
  @Override
  public void inject(UserDefaults userDefaults) {
    injectUserDefaults(userDefaults);
  }

  @Override
  public void inject(SetActivitiesGoalFragment setActivitiesGoalFragment) {
    injectSetActivitiesGoalFragment(setActivitiesGoalFragment);
  }

  @Override
  public void inject(PetsLogger petsLogger) {
    injectPetsLogger(petsLogger);
  }

  // MainApp receives only the shared ServiceProvider.
  private MainApp injectMainApp(MainApp instance) {
    MainApp_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    return instance;
  }

  // Each subclass method below repeats these two base-class injections before its own. A member
  // added to BaseActivity has to be injected in every one of them.
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    return instance;
  }

  // Base-class members first, then SignInActivity's own preference manager. That is the same
  // single instance that fragments and services receive.
  private SignInActivity injectSignInActivity(SignInActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    SignInActivity_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    return instance;
  }

  private DebugActivity injectDebugActivity(DebugActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    return instance;
  }

  // Gets a fresh ContentRepository per adapter instance rather than a shared one.
  private AdventureListAdapter injectAdventureListAdapter(AdventureListAdapter instance) {
    AdventureListAdapter_MembersInjector.injectContentRepository(instance, contentRepository());
    return instance;
  }

  private BeaconDiscoverService injectBeaconDiscoverService(BeaconDiscoverService instance) {
    BeaconDiscoverService_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BeaconDiscoverService_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    // The same OkHttpClient the platform service uses, so requests from this service pass through
    // the same authorizer.
    BeaconDiscoverService_MembersInjector.injectOkhttpclient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  private BeaconService injectBeaconService(BeaconService instance) {
    BeaconService_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BeaconService_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BeaconService_MembersInjector.injectBleClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  // The four BaseFragment members are repeated for every fragment subclass below. A new
  // BaseFragment member needs a line in each of these methods.
  private PetProfileFragment injectPetProfileFragment(PetProfileFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, provideApptentiveManagerProvider.get());
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, provideApptentiveManagerProvider.get());
    return instance;
  }

  private SafeZoneListFragment injectSafeZoneListFragment(SafeZoneListFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, provideApptentiveManagerProvider.get());
    // Set after the base members. The adapter is new per fragment, see safezoneAdapter().
    SafeZoneListFragment_MembersInjector.injectPrimaryAdapter(instance, safezoneAdapter());
    return instance;
  }

  private PetUpdate injectPetUpdate(PetUpdate instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, provideApptentiveManagerProvider.get());
    return instance;
  }

  private EditPhotoFragment injectEditPhotoFragment(EditPhotoFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, provideApptentiveManagerProvider.get());
    return instance;
  }

  // A new TimelineRepository for each view model instance injected through this path.
  private AdventureListViewModel injectAdventureListViewModel(AdventureListViewModel instance) {
    AdventureListViewModel_MembersInjector.injectTimelineRepository(instance, timelineRepository());
    return instance;
  }

  private PetsFirebaseMessagingService injectPetsFirebaseMessagingService(
      PetsFirebaseMessagingService instance) {
    PetsFirebaseMessagingService_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    return instance;
  }

  // Injects into an existing UserDefaults object, which may be a different one from the single
  // instance held by provideUserDefaultProvider.
  private UserDefaults injectUserDefaults(UserDefaults instance) {
    UserDefaults_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    return instance;
  }

  private SetActivitiesGoalFragment injectSetActivitiesGoalFragment(SetActivitiesGoalFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, providePreferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, provideApptentiveManagerProvider.get());
    return instance;
  }

  private PetsLogger injectPetsLogger(PetsLogger instance) {
    PetsLogger_MembersInjector.injectServiceProvider(instance, provideServiceProvider.get());
    return instance;
  }

  // Only the Application is supplied from outside. Both modules are created fresh by build(), so
  // every component has its own module instances.
  private static final class Builder implements NetworkComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null application fails immediately with NullPointerException instead of surfacing later
      // inside the graph.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public NetworkComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() returns an independent component. Scoped bindings such as the ServiceProvider
      // and the OkHttpClient are not shared between two components.
      return new DaggerNetworkComponent(new UserDefaultModule(), new ApplicationModule(), application);
    }
  }
}

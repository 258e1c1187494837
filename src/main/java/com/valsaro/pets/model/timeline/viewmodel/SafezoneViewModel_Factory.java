/*
 * Produces SafezoneViewModel instances from four providers. get() resolves an Application, a
 * Context, a SafezoneRepository and an ApptentiveManager, in that order, and newInstance passes
 * them to the view model constructor.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;
import android.content.Context;

import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.repository.SafezoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafezoneViewModel_Factory implements Factory<SafezoneViewModel> {
  private final Provider<Application> appProvider;

  /**
   * The Context is a separate binding from the Application. The factory does not derive one from
   * the other, so the view model receives whatever Context the graph binds.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SafezoneRepository> safezoneRepositoryProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  public SafezoneViewModel_Factory(Provider<Application> appProvider,
      Provider<Context> contextProvider,
      Provider<SafezoneRepository> safezoneRepositoryProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
    this.safezoneRepositoryProvider = safezoneRepositoryProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
  }

  @Override
  public SafezoneViewModel get() {
    // Application is a subtype of Context, so appProvider.get() placed in the context slot would
    // still compile. Keep the order as written.
    return newInstance(appProvider.get(), contextProvider.get(), safezoneRepositoryProvider.get(), apptentiveManagerProvider.get());
  }

  public static SafezoneViewModel_Factory create(Provider<Application> appProvider,
      Provider<Context> contextProvider,
      Provider<SafezoneRepository> safezoneRepositoryProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    return new SafezoneViewModel_Factory(appProvider, contextProvider, safezoneRepositoryProvider, apptentiveManagerProvider);
  }

  public static SafezoneViewModel newInstance(Application app, Context context,
      SafezoneRepository safezoneRepository, ApptentiveManager apptentiveManager) {
    return new SafezoneViewModel(app, context, safezoneRepository, apptentiveManager);
  }
}

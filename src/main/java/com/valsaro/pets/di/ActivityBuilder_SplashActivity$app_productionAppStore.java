/*
 * Registers how SplashActivity gets its dependencies: an activity-scoped subcomponent's factory is
 * bound into the injector-factory map under SplashActivity.class, the key dagger.android uses to
 * find an activity's injector.
 */
package com.valsaro.pets.di;

import com.valsaro.pets.activity.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ActivityBuilder_SplashActivity$app_productionAppStore.SplashActivitySubcomponent.class
)
public abstract class ActivityBuilder_SplashActivity$app_productionAppStore {
  private ActivityBuilder_SplashActivity$app_productionAppStore() {}

  @Binds
  @IntoMap
  @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Factory builder);

  @Subcomponent
  @ActivityScoped
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    /**
     * Entry stored in that map; each create call builds a fresh subcomponent for one activity.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }
}

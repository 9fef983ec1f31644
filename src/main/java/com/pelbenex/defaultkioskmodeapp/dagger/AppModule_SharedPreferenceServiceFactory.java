/*
 * Supplies a SharedPreferenceService from AppModule's no-argument sharedPreferenceService method.
 * The factory holds only the module, so it needs no other dependency first. Each get() goes
 * through the static proxy, which calls the module and throws on a null result.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_SharedPreferenceServiceFactory implements Factory<SharedPreferenceService> {
  private final AppModule module;
  
  public AppModule_SharedPreferenceServiceFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public SharedPreferenceService get() {  
    return proxySharedPreferenceService(module);
  }

  public static AppModule_SharedPreferenceServiceFactory create(AppModule module) {  
    return new AppModule_SharedPreferenceServiceFactory(module);
  }

  public static SharedPreferenceService proxySharedPreferenceService(AppModule instance) {  
    return Preconditions.checkNotNull(instance.sharedPreferenceService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

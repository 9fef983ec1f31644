/*
 * Supplies ClockService from AppModule. get() resolves a RetrofitCreator from its provider and
 * passes it to the module method through the static proxy, which rejects a null result. This class
 * caches nothing, so every get() call runs the module method again.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ClockServiceFactory implements Factory<ClockService> {
  private final AppModule module;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public AppModule_ClockServiceFactory(AppModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.module = module;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public ClockService get() {
    return proxyClockService(module, retrofitCreatorProvider.get());
  }

  public static AppModule_ClockServiceFactory create(AppModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new AppModule_ClockServiceFactory(module, retrofitCreatorProvider);
  }

  public static ClockService proxyClockService(AppModule instance, RetrofitCreator retrofitCreator) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.clockService(retrofitCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}

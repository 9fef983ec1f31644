/*
 * Supplies AuthorizationService from AppModule. get() first asks the RetrofitCreator provider for
 * its dependency, then passes it to the module method through the static proxy. Only the module
 * and the provider are stored, so each get() runs the module method again. The provider decides
 * whether the RetrofitCreator is shared.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.service.AuthorizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AuthorizationServiceFactory implements Factory<AuthorizationService> {
  private final AppModule module;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public AppModule_AuthorizationServiceFactory(AppModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.module = module;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public AuthorizationService get() {
    // The dependency is resolved before the module method runs, so a failure in the
    // RetrofitCreator provider surfaces here.
    return proxyAuthorizationService(module, retrofitCreatorProvider.get());
  }

  public static AppModule_AuthorizationServiceFactory create(AppModule module,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new AppModule_AuthorizationServiceFactory(module, retrofitCreatorProvider);
  }

  public static AuthorizationService proxyAuthorizationService(AppModule instance,
      RetrofitCreator retrofitCreator) {
    // A null from the module fails here with NullPointerException, rather than later where the
    // service is used.
    return Preconditions.checkNotNull(instance.authorizationService(retrofitCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}

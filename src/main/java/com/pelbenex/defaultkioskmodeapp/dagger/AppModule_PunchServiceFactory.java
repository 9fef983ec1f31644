/*
 * Supplies a PunchService that AppModule builds from a PunchRepository. The constructor and
 * create() only store the module and the provider. Each get() then requests a repository and
 * passes it, with the module, to the static proxy, which calls punchService and refuses a null
 * result.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepository;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PunchServiceFactory implements Factory<PunchService> {
  private final AppModule module;
  
  private final Provider<PunchRepository> punchRepositoryProvider;
  
  public AppModule_PunchServiceFactory(AppModule module,
      Provider<PunchRepository> punchRepositoryProvider) {  
    this.module = module;
    this.punchRepositoryProvider = punchRepositoryProvider;
  }

  @Override
  public PunchService get() {  
    // The repository is fetched before the module call, so a failure inside that provider surfaces
    // here and the module is never reached.
    return proxyPunchService(module, punchRepositoryProvider.get());
  }

  public static AppModule_PunchServiceFactory create(AppModule module,
      Provider<PunchRepository> punchRepositoryProvider) {  
    return new AppModule_PunchServiceFactory(module, punchRepositoryProvider);
  }

  public static PunchService proxyPunchService(AppModule instance,
      PunchRepository punchRepository) {  
    return Preconditions.checkNotNull(instance.punchService(punchRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a PunchRepository that AppModule's punchRepository method builds around an
 * ObjectRepository of PunchModel. get() draws that object repository from its provider at call
 * time. The static proxy then hands it to the module and throws if the module returns null.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dizitart.no2.objects.ObjectRepository;

public final class AppModule_PunchRepositoryFactory implements Factory<PunchRepository> {
  private final AppModule module;
  
  /**
   * Despite its name, this provider yields the ObjectRepository of PunchModel, not a
   * PunchRepository. get() passes its value to the proxy as the punchModelObjectRepository
   * argument.
   */
  private final Provider<ObjectRepository<PunchModel>> punchRepositoryProvider;
  
  public AppModule_PunchRepositoryFactory(AppModule module,
      Provider<ObjectRepository<PunchModel>> punchRepositoryProvider) {  
    this.module = module;
    this.punchRepositoryProvider = punchRepositoryProvider;
  }

  @Override
  public PunchRepository get() {  
    return proxyPunchRepository(module, punchRepositoryProvider.get());
  }

  public static AppModule_PunchRepositoryFactory create(AppModule module,
      Provider<ObjectRepository<PunchModel>> punchRepositoryProvider) {  
    return new AppModule_PunchRepositoryFactory(module, punchRepositoryProvider);
  }

  public static PunchRepository proxyPunchRepository(AppModule instance,
      ObjectRepository<PunchModel> punchModelObjectRepository) {  
    return Preconditions.checkNotNull(instance.punchRepository(punchModelObjectRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

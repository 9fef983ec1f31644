/*
 * Supplies the ObjectRepository of PunchModel records by handing a NitriteDB to AppModule's
 * punchModelObjectRepository method. get() first fetches the database from the held provider, so
 * any work that provider does runs before the module is asked for the repository. The static proxy
 * then makes the module call and rejects a null.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.nitrite.NitriteDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dizitart.no2.objects.ObjectRepository;

public final class AppModule_PunchModelObjectRepositoryFactory implements Factory<ObjectRepository<PunchModel>> {
  private final AppModule module;
  
  private final Provider<NitriteDB> nitriteDBProvider;
  
  public AppModule_PunchModelObjectRepositoryFactory(AppModule module,
      Provider<NitriteDB> nitriteDBProvider) {  
    this.module = module;
    this.nitriteDBProvider = nitriteDBProvider;
  }

  @Override
  public ObjectRepository<PunchModel> get() {  
    return proxyPunchModelObjectRepository(module, nitriteDBProvider.get());
  }

  public static AppModule_PunchModelObjectRepositoryFactory create(AppModule module,
      Provider<NitriteDB> nitriteDBProvider) {  
    return new AppModule_PunchModelObjectRepositoryFactory(module, nitriteDBProvider);
  }

  public static ObjectRepository<PunchModel> proxyPunchModelObjectRepository(AppModule instance,
      NitriteDB nitriteDB) {  
    // The database here is the one get() just drew from its provider, or whatever instance a
    // caller passes when using this proxy directly.
    return Preconditions.checkNotNull(instance.punchModelObjectRepository(nitriteDB), "Cannot return null from a non-@Nullable @Provides method");
  }
}

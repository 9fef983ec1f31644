/*
 * Supplies the NitriteDB that AppModule's nitriteDB method returns. get() takes no other input and
 * delegates to the static proxy on every call. That proxy calls the module and throws a
 * NullPointerException rather than return null.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.repository.nitrite.NitriteDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_NitriteDBFactory implements Factory<NitriteDB> {
  private final AppModule module;
  
  public AppModule_NitriteDBFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public NitriteDB get() {  
    return proxyNitriteDB(module);
  }

  public static AppModule_NitriteDBFactory create(AppModule module) {  
    return new AppModule_NitriteDBFactory(module);
  }

  public static NitriteDB proxyNitriteDB(AppModule instance) {  
    return Preconditions.checkNotNull(instance.nitriteDB(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

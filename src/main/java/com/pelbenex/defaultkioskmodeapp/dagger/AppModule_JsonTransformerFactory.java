/*
 * Supplies a JSONTransformer from AppModule's no-argument jsonTransformer method, called through
 * the static proxy, which throws if the module returns null. create() and the constructor only
 * store the module, so nothing is built until get() runs.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_JsonTransformerFactory implements Factory<JSONTransformer> {
  private final AppModule module;
  
  public AppModule_JsonTransformerFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public JSONTransformer get() {  
    return proxyJsonTransformer(module);
  }

  public static AppModule_JsonTransformerFactory create(AppModule module) {  
    return new AppModule_JsonTransformerFactory(module);
  }

  public static JSONTransformer proxyJsonTransformer(AppModule instance) {  
    return Preconditions.checkNotNull(instance.jsonTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

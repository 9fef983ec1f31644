/*
 * Supplies a RetrofitCreator from AppModule's no-argument retrofitCreator method. get() calls the
 * static proxy on each request, and the proxy throws a NullPointerException if the module returns
 * null.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_RetrofitCreatorFactory implements Factory<RetrofitCreator> {
  private final AppModule module;
  
  public AppModule_RetrofitCreatorFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public RetrofitCreator get() {  
    return proxyRetrofitCreator(module);
  }

  public static AppModule_RetrofitCreatorFactory create(AppModule module) {  
    return new AppModule_RetrofitCreatorFactory(module);
  }

  public static RetrofitCreator proxyRetrofitCreator(AppModule instance) {  
    return Preconditions.checkNotNull(instance.retrofitCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

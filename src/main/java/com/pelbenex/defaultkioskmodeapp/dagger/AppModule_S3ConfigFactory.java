/*
 * Supplies an S3Config from AppModule's no-argument s3Config method. get() forwards to the static
 * proxy, which calls the module and throws a NullPointerException on a null result.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.s3.S3Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_S3ConfigFactory implements Factory<S3Config> {
  private final AppModule module;
  
  public AppModule_S3ConfigFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public S3Config get() {  
    return proxyS3Config(module);
  }

  public static AppModule_S3ConfigFactory create(AppModule module) {  
    return new AppModule_S3ConfigFactory(module);
  }

  public static S3Config proxyS3Config(AppModule instance) {  
    return Preconditions.checkNotNull(instance.s3Config(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an EnrollmentActivityDelegate that AppModule builds from an AuthenticationTypeExpert.
 * get() takes the expert from the held provider when it runs, not when the factory is constructed.
 * It then routes the expert through the static proxy, which calls the module's
 * enrollmentActivityDelegate method and refuses a null.
 */
package com.pelbenex.defaultkioskmodeapp.dagger;

import com.pelbenex.defaultkioskmodeapp.delegate.EnrollmentActivityDelegate;
import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_EnrollmentActivityDelegateFactory implements Factory<EnrollmentActivityDelegate> {
  private final AppModule module;
  
  /**
   * The constructor only stores this provider and never calls it, so the first expert is requested
   * only when get() runs.
   */
  private final Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider;
  
  public AppModule_EnrollmentActivityDelegateFactory(AppModule module,
      Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider) {  
    this.module = module;
    this.authenticationTypeExpertProvider = authenticationTypeExpertProvider;
  }

  @Override
  public EnrollmentActivityDelegate get() {  
    return proxyEnrollmentActivityDelegate(module, authenticationTypeExpertProvider.get());
  }

  public static AppModule_EnrollmentActivityDelegateFactory create(AppModule module,
      Provider<AuthenticationTypeExpert> authenticationTypeExpertProvider) {  
    return new AppModule_EnrollmentActivityDelegateFactory(module, authenticationTypeExpertProvider);
  }

  public static EnrollmentActivityDelegate proxyEnrollmentActivityDelegate(AppModule instance,
      AuthenticationTypeExpert authenticationTypeExpert) {  
    // A null delegate from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.enrollmentActivityDelegate(authenticationTypeExpert), "Cannot return null from a non-@Nullable @Provides method");
  }
}

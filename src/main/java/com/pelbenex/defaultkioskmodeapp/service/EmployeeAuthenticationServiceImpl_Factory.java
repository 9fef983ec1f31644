/*
 * Supplies EmployeeAuthenticationServiceImpl to Dagger from two providers: a RetrofitCreator and a
 * String used as the company name. Both providers are asked on every get, so each call builds a
 * new service. Its host reflects whatever string the provider returns at that moment.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmployeeAuthenticationServiceImpl_Factory implements Factory<EmployeeAuthenticationServiceImpl> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  private final Provider<String> companyDomainProvider;

  public EmployeeAuthenticationServiceImpl_Factory(
      Provider<RetrofitCreator> retrofitCreatorProvider, Provider<String> companyDomainProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.companyDomainProvider = companyDomainProvider;
  }

  @Override
  public EmployeeAuthenticationServiceImpl get() {
    // The String provider's value becomes the {0} part of the service's host name.
    return new EmployeeAuthenticationServiceImpl(retrofitCreatorProvider.get(), companyDomainProvider.get());
  }

  public static EmployeeAuthenticationServiceImpl_Factory create(
      Provider<RetrofitCreator> retrofitCreatorProvider, Provider<String> companyDomainProvider) {
    return new EmployeeAuthenticationServiceImpl_Factory(retrofitCreatorProvider, companyDomainProvider);
  }

  /**
   * Builds directly from values the caller already holds, without going through providers.
   */
  public static EmployeeAuthenticationServiceImpl newEmployeeAuthenticationServiceImpl(
      RetrofitCreator retrofitCreator, String companyName) {
    return new EmployeeAuthenticationServiceImpl(retrofitCreator, companyName);
  }
}

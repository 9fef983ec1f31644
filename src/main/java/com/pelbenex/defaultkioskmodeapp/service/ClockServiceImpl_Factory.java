/*
 * Builds ClockServiceImpl instances for Dagger, taking a RetrofitCreator from a Provider. Every
 * get constructs a new service, and therefore a new repository.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClockServiceImpl_Factory implements Factory<ClockServiceImpl> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public ClockServiceImpl_Factory(Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public ClockServiceImpl get() {
    // The provider is asked on each get, so which creator is used depends on the provider's
    // binding.
    return new ClockServiceImpl(retrofitCreatorProvider.get());
  }

  /**
   * Wraps an existing provider in a new factory.
   */
  public static ClockServiceImpl_Factory create(
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new ClockServiceImpl_Factory(retrofitCreatorProvider);
  }

  /**
   * Constructs directly from a creator the caller already holds, bypassing any provider.
   */
  public static ClockServiceImpl newClockServiceImpl(RetrofitCreator retrofitCreator) {
    return new ClockServiceImpl(retrofitCreator);
  }
}

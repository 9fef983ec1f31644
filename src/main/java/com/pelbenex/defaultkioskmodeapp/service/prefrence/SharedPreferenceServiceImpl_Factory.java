/*
 * Supplies SharedPreferenceServiceImpl instances for Dagger: create hands back one shared,
 * stateless factory, while get and newSharedPreferenceServiceImpl build a fresh service on every
 * call with no caching.
 */
package com.pelbenex.defaultkioskmodeapp.service.prefrence;

import dagger.internal.Factory;

public final class SharedPreferenceServiceImpl_Factory implements Factory<SharedPreferenceServiceImpl> {
  private static final SharedPreferenceServiceImpl_Factory INSTANCE =
      new SharedPreferenceServiceImpl_Factory();

  @Override
  public SharedPreferenceServiceImpl get() {
    return new SharedPreferenceServiceImpl();
  }

  public static SharedPreferenceServiceImpl_Factory create() {
    return INSTANCE;
  }

  public static SharedPreferenceServiceImpl newSharedPreferenceServiceImpl() {
    return new SharedPreferenceServiceImpl();
  }
}

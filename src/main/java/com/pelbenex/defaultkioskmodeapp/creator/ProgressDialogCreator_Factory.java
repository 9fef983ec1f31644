/*
 * Builds ProgressDialogCreator objects for Dagger. get() pulls an Activity from the provider on
 * every call and passes it to the constructor. Each call therefore yields a new creator with its
 * own new dialog.
 */
package com.pelbenex.defaultkioskmodeapp.creator;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogCreator_Factory implements Factory<ProgressDialogCreator> {
  private final Provider<Activity> activityProvider;

  public ProgressDialogCreator_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ProgressDialogCreator get() {
    return newProgressDialogCreator(activityProvider.get());
  }

  public static ProgressDialogCreator_Factory create(Provider<Activity> activityProvider) {
    return new ProgressDialogCreator_Factory(activityProvider);
  }

  /**
   * The static path lets a caller that already holds an Activity build the creator without a
   * Provider.
   */
  public static ProgressDialogCreator newProgressDialogCreator(Activity activity) {
    return new ProgressDialogCreator(activity);
  }
}

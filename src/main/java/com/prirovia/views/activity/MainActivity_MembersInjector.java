/*
 * Static helper that assigns a MainPresenter to an activity's field; it stores whatever it is
 * given, null included, and does nothing else.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.main.MainPresenter;

/**
 * Written by hand in the shape Dagger generates: writes the presenter straight into MainActivity's
 * package-visible field.
 */
public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {}

  public static void injectMainPresenter(
      MainActivity instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}

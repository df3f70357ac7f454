/*
 * Puts an XcxPresenter from a provider into XcxActivity's xcxPresenter field.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.xcx.XcxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XcxActivity_MembersInjector implements MembersInjector<XcxActivity> {
  private final Provider<XcxPresenter> xcxPresenterProvider;

  public XcxActivity_MembersInjector(Provider<XcxPresenter> xcxPresenterProvider) {
    this.xcxPresenterProvider = xcxPresenterProvider;
  }

  public static MembersInjector<XcxActivity> create(Provider<XcxPresenter> xcxPresenterProvider) {
    return new XcxActivity_MembersInjector(xcxPresenterProvider);
  }

  @Override
  public void injectMembers(XcxActivity instance) {
    // Calls get() once for each injected instance, so whether instances share a presenter depends
    // on the provider's scope.
    injectXcxPresenter(instance, xcxPresenterProvider.get());
  }

  /**
   * Writes the field directly, so xcxPresenter must stay non-private.
   */
  public static void injectXcxPresenter(XcxActivity instance, XcxPresenter xcxPresenter) {
    instance.xcxPresenter = xcxPresenter;
  }
}

/*
 * Fills ShoppingActivity's injected shoppingPresenter field: injectMembers pulls one presenter
 * from the stored Provider per call and passes it to the static setter, which a component can also
 * call on its own.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.shopping.ShoppingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingActivity_MembersInjector implements MembersInjector<ShoppingActivity> {
  private final Provider<ShoppingPresenter> shoppingPresenterProvider;

  public ShoppingActivity_MembersInjector(Provider<ShoppingPresenter> shoppingPresenterProvider) {
    this.shoppingPresenterProvider = shoppingPresenterProvider;
  }

  public static MembersInjector<ShoppingActivity> create(
      Provider<ShoppingPresenter> shoppingPresenterProvider) {
    return new ShoppingActivity_MembersInjector(shoppingPresenterProvider);
  }

  @Override
  public void injectMembers(ShoppingActivity instance) {
    // get() runs on every call, so the provider's scope alone decides whether activities share one
    // presenter instance.
    injectShoppingPresenter(instance, shoppingPresenterProvider.get());
  }

  public static void injectShoppingPresenter(
      ShoppingActivity instance, ShoppingPresenter shoppingPresenter) {
    instance.shoppingPresenter = shoppingPresenter;
  }
}

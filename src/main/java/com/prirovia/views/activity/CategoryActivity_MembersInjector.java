/*
 * Copies a CategoryPresenter from a Provider into CategoryActivity.categoryPresenter. That field
 * is package-visible, so this class in the same package can assign it directly.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.category.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  private final Provider<CategoryPresenter> categoryPresenterProvider;

  public CategoryActivity_MembersInjector(Provider<CategoryPresenter> categoryPresenterProvider) {
    this.categoryPresenterProvider = categoryPresenterProvider;
  }

  public static MembersInjector<CategoryActivity> create(Provider<CategoryPresenter> categoryPresenterProvider) {
    return new CategoryActivity_MembersInjector(categoryPresenterProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // Asks the provider for a presenter on each call. Whether that is a new instance depends on
    // how the provider is bound.
    injectCategoryPresenter(instance, categoryPresenterProvider.get());
  }

  public static void injectCategoryPresenter(CategoryActivity instance,
      CategoryPresenter categoryPresenter) {
    instance.categoryPresenter = categoryPresenter;
  }
}

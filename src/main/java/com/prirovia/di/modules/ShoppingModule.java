/*
 * Stores the ShoppingContract.View passed to its constructor; DaggerShoppingComponent reads it
 * when building each ShoppingPresenter.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.shopping.ShoppingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingModule {
    private ShoppingContract.View view;

    public ShoppingModule(ShoppingContract.View view) {
        this.view = view;
    }

    @Provides
    public ShoppingContract.View provideView() {
        return view;
    }
}

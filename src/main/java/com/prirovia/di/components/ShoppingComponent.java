/*
 * Declares the injector for ShoppingActivity; DaggerShoppingComponent implements it using
 * ShoppingModule and NetComponent's ApiService.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.ShoppingModule;
import com.prirovia.views.activity.ShoppingActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = ShoppingModule.class)
public interface ShoppingComponent {
    void inject(ShoppingActivity activity);
}

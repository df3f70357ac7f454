/*
 * Declares the injector for PrizeActivity, combining PrizeModule with the bindings NetComponent
 * exposes.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.PrizeModule;
import com.prirovia.views.activity.PrizeActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = PrizeModule.class)
public interface PrizeComponent {
    void inject(PrizeActivity activity);
}

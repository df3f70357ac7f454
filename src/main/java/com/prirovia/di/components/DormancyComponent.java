/*
 * Declares the injector for DormancyActivity, using DormancyModule's bindings plus those
 * NetComponent makes available.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.DormancyModule;
import com.prirovia.views.activity.DormancyActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = DormancyModule.class)
public interface DormancyComponent {
    void inject(DormancyActivity activity);
}

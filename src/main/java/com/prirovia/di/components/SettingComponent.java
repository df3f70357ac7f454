/*
 * Declares the injector for SettingActivity, combining SettingModule with the bindings
 * NetComponent exposes.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.SettingModule;
import com.prirovia.views.activity.SettingActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = SettingModule.class)
public interface SettingComponent {
    void inject(SettingActivity activity);
}

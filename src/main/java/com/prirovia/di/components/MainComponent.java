/*
 * Declares the injector for MainActivity, combining MainModule with the bindings NetComponent
 * exposes.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.MainModule;
import com.prirovia.views.activity.MainActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity activity);
}

/*
 * Declares the injector for LoginActivity, drawing on LoginModule and on NetComponent's exposed
 * bindings.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.LoginModule;
import com.prirovia.views.activity.LoginActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginActivity activity);
}

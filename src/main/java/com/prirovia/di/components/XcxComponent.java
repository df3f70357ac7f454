/*
 * Declares the injector for XcxActivity; DaggerXcxComponent implements it from XcxModule and
 * NetComponent.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.XcxModule;
import com.prirovia.views.activity.XcxActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = XcxModule.class)
public interface XcxComponent {
    void inject(XcxActivity activity);
}

/*
 * Declares the injector for GoodsInfoActivity, taking bindings from DetailsModule and from what
 * NetComponent exposes.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.DetailsModule;
import com.prirovia.views.activity.GoodsInfoActivity;

import dagger.Component;

@Component(dependencies = NetComponent.class, modules = DetailsModule.class)
public interface DetailsComponent {
    void inject(GoodsInfoActivity activity);
}

/*
 * Declares the injector for the browse goods screen, using BrowseModule and the API service
 * exposed by NetComponent.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.BrowseModule;
import com.prirovia.views.activity.BrowseGoodsActivity;

import dagger.Component;

/**
 *
 * @Title: BrowseComponent.java
 * @package com.prirovia.di.components
 * @Description: 浏览页面依赖注入组件
 *
 */
@Component(dependencies = NetComponent.class, modules = BrowseModule.class)
public interface BrowseComponent {
    void inject(BrowseGoodsActivity browseGoodsActivity);
}

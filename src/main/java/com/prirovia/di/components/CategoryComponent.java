/*
 * Declares the injector for the category screen, using CategoryModule and the API service exposed
 * by NetComponent.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.CategoryModule;
import com.prirovia.views.activity.CategoryActivity;

import dagger.Component;

/**
 *
 * @Title: CategoryComponent.java
 * @package com.prirovia.di.components
 * @Description: 分类页面依赖注入组件
 *
 */
@Component(dependencies = NetComponent.class, modules = CategoryModule.class)
public interface CategoryComponent {
    void inject(CategoryActivity categoryActivity);
}

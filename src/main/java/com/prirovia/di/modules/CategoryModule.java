/*
 * Carries the category screen's view into the graph; a null view is accepted here and rejected
 * later by the factory.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.category.CategoryContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CategoryModule {
    private CategoryContract.View view;

    public CategoryModule(CategoryContract.View view) {
        this.view = view;
    }

    @Provides
    public CategoryContract.View provideView() {
        return view;
    }
}

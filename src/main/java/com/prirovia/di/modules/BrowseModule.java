/*
 * Keeps the BrowseContract.View given at construction and returns that same reference whenever the
 * binding is requested.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.browse.BrowseContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BrowseModule {
    private BrowseContract.View view;

    public BrowseModule(BrowseContract.View view) {
        this.view = view;
    }

    @Provides
    public BrowseContract.View provideView() {
        return view;
    }
}

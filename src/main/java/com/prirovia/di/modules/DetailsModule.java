/*
 * Stores the DetailsContract.View passed to its constructor and returns that exact reference as
 * the DetailsContract.View binding.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.details.DetailsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DetailsModule {
    private DetailsContract.View view;

    public DetailsModule(DetailsContract.View view) {
        this.view = view;
    }

    @Provides
    public DetailsContract.View provideView() {
        return view;
    }
}

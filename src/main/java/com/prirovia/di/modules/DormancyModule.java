/*
 * Stores the DormancyContract.View passed to its constructor and returns that exact reference as
 * the DormancyContract.View binding.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.dormancy.DormancyContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DormancyModule {
    private DormancyContract.View view;

    public DormancyModule(DormancyContract.View view) {
        this.view = view;
    }

    @Provides
    public DormancyContract.View provideView() {
        return view;
    }
}

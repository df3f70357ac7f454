/*
 * Keeps the PrizeContract.View supplied at construction and returns the same reference each time
 * it is provided.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.prize.PrizeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PrizeModule {
    private PrizeContract.View view;

    public PrizeModule(PrizeContract.View view) {
        this.view = view;
    }

    @Provides
    public PrizeContract.View provideView() {
        return view;
    }
}

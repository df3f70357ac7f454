/*
 * Holds the main screen's view; DaggerMainComponent reads it through the factory each time it
 * builds a presenter.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.main.MainContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    private MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    @Provides
    public MainContract.View provideView() {
        return view;
    }
}

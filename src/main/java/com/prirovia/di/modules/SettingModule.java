/*
 * Stores the SettingContract.View passed to its constructor and returns that exact reference as
 * the SettingContract.View binding.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.setting.SettingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingModule {
    private SettingContract.View view;

    public SettingModule(SettingContract.View view) {
        this.view = view;
    }

    @Provides
    public SettingContract.View provideView() {
        return view;
    }
}

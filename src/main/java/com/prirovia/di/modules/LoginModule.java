/*
 * Holds the login screen's view for its component. The value is fixed at construction and returned
 * unchanged by every provideView call.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.login.LoginContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @Provides
    public LoginContract.View provideView() {
        return view;
    }
}

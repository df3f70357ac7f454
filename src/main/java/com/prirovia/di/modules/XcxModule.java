/*
 * Keeps the XcxContract.View given at construction; DaggerXcxComponent reads it for every
 * XcxPresenter.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.xcx.XcxContract;

import dagger.Module;
import dagger.Provides;

@Module
public class XcxModule {
    private XcxContract.View view;

    public XcxModule(XcxContract.View view) {
        this.view = view;
    }

    @Provides
    public XcxContract.View provideView() {
        return view;
    }
}

/*
 * Supplies the api service from HttpUtils; DaggerNetComponent calls this once and shares the
 * result.
 */
package com.prirovia.di.modules;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.util.HttpUtils;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class NetModule {

    @Singleton
    @Provides
    public ApiService provideApiService() {
        return HttpUtils.provideApiService();
    }
}

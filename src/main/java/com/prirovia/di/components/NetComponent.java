/*
 * Declares the single api service accessor; @Singleton scopes it, so the implementing component
 * hands out one shared instance.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.NetModule;
import com.prirovia.model.api.ApiService;

import javax.inject.Singleton;

import dagger.Component;

/**
 * App-wide component: every screen component depends on it for the api service.
 */
@Singleton
@Component(modules = NetModule.class)
public interface NetComponent {
    ApiService getApiService();
}

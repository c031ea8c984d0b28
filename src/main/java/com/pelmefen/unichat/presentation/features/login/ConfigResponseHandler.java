/*
 * Shared, stateless success consumer for the configuration request. Each value is cast to
 * CommonResponse and passed to SplashActivity's static saveConfiguration bridge, which stores its
 * result in ConfigurationManager.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class ConfigResponseHandler implements Action1 {
    private static final ConfigResponseHandler instance = new ConfigResponseHandler();

    private ConfigResponseHandler() {

    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object){
        SplashActivity.accessSaveConfiguration((CommonResponse)object);
    }
}

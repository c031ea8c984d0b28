/*
 * Holds the app's single Configuration, stores it in an ObjectCache under a fixed key, and
 * decrypts each field whenever it is read. The enum constructor loads any cached copy, so a
 * configuration saved by setConfiguration carries over to the next process start. setConfiguration
 * also pushes the socket, image and video endpoints into AppConstants. Every getter reads
 * mConfiguration directly, so it works only after the constructor's cache load or a
 * setConfiguration call has filled that field.
 */
package com.pelmefen.unichat.domain;

import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.Checks;
import com.pelmefen.unichat.common.utils.StringCipher;
import com.pelmefen.unichat.model.cache.ObjectCache;
import com.pelmefen.unichat.model.entities.Configuration;

import app.logging.Logger;

public enum ConfigurationManager {
    INSTANCE;

    /**
     * Filled by the cache load or by setConfiguration; it stays null while neither has produced a
     * configuration.
     */
    private Configuration mConfiguration;
    private ObjectCache mCache;

    private ConfigurationManager() {
        // The cache is bound to the context from AppContextHolder, which must already be set when
        // INSTANCE is first touched.
        mCache = ObjectCache.get(AppContextHolder.getContext());
        // Preloads from the cache so the getters can work right after startup without an earlier
        // setConfiguration call.
        getConfiguration();
    }

    public void setConfiguration(Configuration configuration) {
        // This must be assigned before the AppConstants lines below, because those endpoint
        // getters read the field, not the argument.
        mConfiguration = configuration;
        // Writing to the cache is what lets the constructor restore this configuration in a later
        // process.
        mCache.put(APP_CONFIG_KEY, configuration);

        AppConstants.socketUrl = INSTANCE.getWsEndpoint();
        AppConstants.imageUrl = INSTANCE.getImageEndpoint();
        AppConstants.videoUrl = INSTANCE.getVideoEndpoint();
    }

    public Configuration getConfiguration() {
        // The cache is only consulted while the field is null; on a cache miss the field stays
        // null and the next call tries again.
        if (mConfiguration == null) {
            mConfiguration = (Configuration) mCache.getAsObject(APP_CONFIG_KEY);
        }
        return mConfiguration;
    }

    public String getSiteEndpoint() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.api.url);
    }

    public String getApiEndpoint() {
        return getSiteEndpoint() + "api/";
    }

    public String getWsEndpoint() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.api.socketUrl);
    }

    public String getCosAppid() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.api.cosAppid);
    }

    public String getImageEndpoint() {
        Checks.checkNotNull(mConfiguration);
        String url = decrypt(mConfiguration.img.url);
        return url.startsWith("http:") ? url : String.format("http://%s/", url);
    }

    public String getImageFaceDirectory() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.img.directory.face);
    }

    public String getImageDynamicDirectory() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.img.directory.dynamic);
    }

    public String getImageSwingPhotoDirectory() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.img.directory.swingPhoto);
    }

    public String getImageBucket() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.img.bucket);
    }

    public String getVideoEndpoint() {
        Checks.checkNotNull(mConfiguration);
        String url = decrypt(mConfiguration.video.url);
        return url.startsWith("http:") ? url : String.format("http://%s/", url);
    }

    public String getVideoBucket() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.video.bucket);
    }

    public String getVideoDynamicDirectory() {
        Checks.checkNotNull(mConfiguration);
        return decrypt(mConfiguration.video.directory.dynamic);
    }

    /**
     * Calls every getter, so it needs a loaded configuration just as they do.
     */
    public void log() {
        Logger.debug("getSiteEndpoint " + getSiteEndpoint());
        Logger.debug("getApiEndpoint " + getApiEndpoint());
        Logger.debug("getWsEndpoint " + getWsEndpoint());
        Logger.debug("getCosAppid " + getCosAppid());
        Logger.debug("getImageEndpoint " + getImageEndpoint());
        Logger.debug("getImageBucket " + getImageBucket());
        Logger.debug("getImageFaceDirectory " + getImageFaceDirectory());
        Logger.debug("getImageDynamicDirectory " + getImageDynamicDirectory());
        Logger.debug("getImageSwingPhotoDirectory " + getImageSwingPhotoDirectory());
        Logger.debug("getVideoEndpoint " + getVideoEndpoint());
        Logger.debug("getVideoBucket " + getVideoBucket());
        Logger.debug("getVideoDynamicDirectory " + getVideoDynamicDirectory());
    }

    /**
     * Every getter sends its raw field through this with the same fixed key, so every stored value
     * must be encrypted with that key.
     */
    public String decrypt(String input) {
        return StringCipher.decrypt(input, "CHANGEME");
    }

    /**
     * The one key shared by the cache write in setConfiguration and the cache read in
     * getConfiguration.
     */
    private static final String APP_CONFIG_KEY = "APP_CONFIG_KEY";

}

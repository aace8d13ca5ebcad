/*
 * Shares one rewarded-video configuration across the app: configInit on the object from
 * getInstance stores the three credentials that the getters later return.
 */
package com.veldavex.sdk;

public class OTVideoRewardedSettings {
    static OTVideoRewardedSettings instance;


    private String appId;
    private String secretKey;
    private String userId;

    /**
     * Builds the instance on the first call; synchronized so that two threads cannot each create
     * one.
     */
    public static synchronized OTVideoRewardedSettings getInstance() {
        if (instance == null) {
            instance = new OTVideoRewardedSettings();
        }
        return instance;
    }

    public OTVideoRewardedSettings configInit(String app_id, String secret_key, String user_id) {
        this.appId = app_id;
        this.secretKey = secret_key;
        this.userId = user_id;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Only null counts as missing, so an empty id passes this check.
     */
    public boolean isInitialized() {
        return appId != null &&
                secretKey != null &&
                userId != null;
    }
}

/*
 * Keeps one shared app id, secret key and user id for the offer wall. Callers get it from
 * getInstance, fill it with configInit and check isInitialized before using the getters.
 */
package com.veldavex.sdk;

public class OTOfferWallNonIncentSettings {
    static OTOfferWallNonIncentSettings instance;

    private String appId;
    private String secretKey;
    private String userId;


    public static synchronized OTOfferWallNonIncentSettings getInstance() {
        if (instance == null) {
            instance = new OTOfferWallNonIncentSettings();
        }
        return instance;
    }

    public OTOfferWallNonIncentSettings configInit(String app_id, String secret_key, String user_id) {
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
     * Returns false while any of the three is null, so it stays false until configInit receives
     * non-null values; empty strings still count as set.
     */
    public boolean isInitialized() {
        return appId != null &&
                secretKey != null &&
                userId != null;
    }
}

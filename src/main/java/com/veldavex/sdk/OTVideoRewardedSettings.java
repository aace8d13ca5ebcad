package com.veldavex.sdk;

/**
 * Holds one process-wide configuration. getInstance is synchronized, so only one instance is ever
 * created.
 */
public class OTVideoRewardedSettings {
    static OTVideoRewardedSettings OTVideoRewardedSettings;


    private String appId;
    private String secretKey;
    private String userId;

    public static synchronized OTVideoRewardedSettings getInstance() {
        if (OTVideoRewardedSettings == null) {
            OTVideoRewardedSettings = new OTVideoRewardedSettings();
        }
        return OTVideoRewardedSettings;
    }

    /**
     * Overwrites the three values on each call and returns this for chaining.
     */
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
     * Any null value makes this false.
     */
    public boolean isInitialized() {
        return appId != null &&
                secretKey != null &&
                userId != null;
    }
}

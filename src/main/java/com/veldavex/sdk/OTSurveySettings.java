/*
 * Stores one app-wide survey configuration: getInstance creates it lazily, configInit sets app id,
 * secret key and user id, and isInitialized reports whether all three are set.
 */
package com.veldavex.sdk;

public class OTSurveySettings {
    static OTSurveySettings instance;

    private String appId;
    private String secretKey;
    private String userId;


    /**
     * Synchronized so that concurrent first calls still create a single object.
     */
    public static synchronized OTSurveySettings getInstance() {
        if (instance == null) {
            instance = new OTSurveySettings();
        }
        return instance;
    }

    /**
     * Returns this so calls can be chained; a later call replaces all three values.
     */
    public OTSurveySettings configInit(String app_id, String secret_key, String user_id) {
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

    public boolean isInitialized() {
        return appId != null &&
                secretKey != null &&
                userId != null;
    }
}

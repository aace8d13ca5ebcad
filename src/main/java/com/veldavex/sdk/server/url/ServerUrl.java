/*
 * Builds the survey URLs from one template: base address, then path, then the settings' app id,
 * secret key and user id as encoded query parameters, with offer_id last when given.
 */
package com.veldavex.sdk.server.url;

import com.veldavex.sdk.OTSurveySettings;
import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The survey server's URLs, carrying OTSurveySettings' app id, secret key and user id. The base
 * address is the system property "veldavex.server".
 */
public class ServerUrl {
    private static final String DEFAULT_SERVER = "https://surveys.veldavex.example/";

    public static String buildGetSurveyUrl() throws OTException {
        return buildGetSurveyUrl(null);
    }

    public static String buildGetSurveyUrl(String offerId) throws OTException {
        return build("survey", offerId);
    }

    public static String buildSendSurveysUrl(String offerId) throws OTException {
        return build("survey/answers", offerId);
    }

    /**
     * Throws OTException (1001) while the settings are not initialized. A null offerId is left out.
     */
    private static String build(String path, String offerId) throws OTException {
        OTSurveySettings settings = OTSurveySettings.getInstance();
        if (!settings.isInitialized()) {
            throw ErrorBuilder.buildError(1001, "OTSurveySettings is not initialized: call configInit first.", ErrorLevel.ERROR);
        }
        // The property is read on each call, so a base set later still takes effect; the path is
        // appended directly, so the base needs its trailing "/".
        String url = System.getProperty("veldavex.server", DEFAULT_SERVER) + path
                + "?app_id=" + encode(settings.getAppId())
                + "&secret_key=" + encode(settings.getSecretKey())
                + "&user_id=" + encode(settings.getUserId());
        return offerId == null ? url : url + "&offer_id=" + encode(offerId);
    }

    private static String encode(String value) {
        try {
            // URLEncoder turns a space into "+" and reserved characters into %XX escapes, so a
            // value "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only rewraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}

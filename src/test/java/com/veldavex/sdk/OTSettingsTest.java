/*
 * Checks that each of the three settings singletons counts as initialized only when configInit
 * gets all three values.
 */
package com.veldavex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OTSettingsTest {

    @Test
    public void initializedOnlyWithAllThreeValues() {
        assertTrue(OTSurveySettings.getInstance().configInit("a", "s", "u").isInitialized());
        // This follows a full configInit on the same instance, so the false shows the state is
        // recomputed on each call rather than kept.
        assertFalse(OTSurveySettings.getInstance().configInit("a", "s", null).isInitialized());
        assertTrue(OTOfferWallNonIncentSettings.getInstance().configInit("a", "s", "u").isInitialized());
        assertFalse(OTOfferWallNonIncentSettings.getInstance().configInit(null, "s", "u").isInitialized());
        assertTrue(OTVideoRewardedSettings.getInstance().configInit("a", "s", "u").isInitialized());
        assertFalse(OTVideoRewardedSettings.getInstance().configInit("a", null, "u").isInitialized());
    }
}

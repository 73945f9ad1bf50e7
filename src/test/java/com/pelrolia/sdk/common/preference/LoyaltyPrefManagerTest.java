/*
 * Checks LoyaltyPrefManager against Robolectric's application context. clearAllPreferences keeps
 * the country settings and resets the user's data. saveConfigData stores the text block that
 * matches the stored language. The consent flag starts out false. Before
 * initPelroliaPreferenceManager is called, saves are ignored and getters return their defaults.
 * The helper ready makes and initialises a manager, which must happen before any save has an
 * effect.
 */
package com.pelrolia.sdk.common.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoyaltyPrefManagerTest {
    /**
     * Initialising with the application context is what lets later saves reach storage.
     */
    private static LoyaltyPrefManager ready() {
        LoyaltyPrefManager prefs = new LoyaltyPrefManager();
        prefs.initPelroliaPreferenceManager(RuntimeEnvironment.getApplication());
        return prefs;
    }

    @Test
    public void clearingKeepsTheCountryConfigButForgetsTheUser() {
        LoyaltyPrefManager prefs = ready();
        prefs.saveCountryName("Qatar");
        prefs.saveBaseUrl("https://loyalty.test/");
        prefs.setLanguage("Ar");
        prefs.saveAccessToken("token");
        prefs.saveLoyaltyUserId("user-1");
        prefs.saveRewardsPoints(40);
        prefs.saveLoyaltyCountryId(5);

        // Clears after the values are saved, to show which of them survive.
        prefs.clearAllPreferences();

        assertEquals("Qatar", prefs.getCountryName());
        assertEquals("https://loyalty.test/", prefs.getBaseUrl());
        assertEquals("Ar", prefs.getLanguage());
        assertEquals("", prefs.getAccessToken());
        assertEquals("", prefs.getLoyaltyUserId());
        assertEquals(0, prefs.getRewardsPoints());
        // The country id resets to 1, not 0, and 1 is also its default before any save.
        assertEquals(1, prefs.getLoyaltyCountryId());
    }

    @Test
    public void configIsSavedInTheStoredLanguageWithMissingNumbersAsZero() {
        // The JSON has redemptionThreshold but no popup counter, which tests how a missing number
        // is stored.
        LoyaltyConfigResponse config = new Gson().fromJson("{\"redemptionThreshold\":300,"
                + "\"en\":{\"potentialEarningDesc\":\"Earn points\"},"
                + "\"ar\":{\"potentialEarningDesc\":\"AR earn\"},\"couponTypes\":[]}", LoyaltyConfigResponse.class);
        LoyaltyPrefManager prefs = ready();
        // The language is set before saving because saveConfigData picks the block by the language
        // stored at that moment.
        prefs.setLanguage("ar");
        prefs.saveConfigData(config);
        assertEquals("AR earn", prefs.getPotentialEarningPopUpDesc());
        // The getters return boxed Integers, so the expected values are boxed to match.
        assertEquals(Integer.valueOf(300), prefs.getRedemptionThreshold());
        // The counter missing from the JSON is stored as 0.
        assertEquals(Integer.valueOf(0), prefs.getMaxPopUpCounter());

        // Upper-case "EN" still selects the English block, so the language is matched regardless
        // of case.
        prefs.setLanguage("EN");
        prefs.saveConfigData(config);
        assertEquals("Earn points", prefs.getPotentialEarningPopUpDesc());
    }

    @Test
    public void consentIsGivenOnlyOnceSaved() {
        LoyaltyPrefManager prefs = ready();
        assertFalse(prefs.isUserConsentChecked());
        prefs.saveIsLoyaltyUserConsentChecked(true);
        assertTrue(prefs.isUserConsentChecked());
    }

    @Test
    public void beforeInitSavesAreDroppedAndSafeGettersFallBack() {
        // No init call, so the saves that follow have nowhere to go.
        LoyaltyPrefManager prefs = new LoyaltyPrefManager();
        prefs.saveTrueCountry("QA");
        prefs.saveLoyaltyCountryId(7);
        assertEquals("", prefs.getTrueCountry());
        // The getter returns the default of 1, not the 7 that was saved.
        assertEquals(1, prefs.getLoyaltyCountryId());
        assertEquals("", prefs.getLoyaltyApiKey());
    }
}

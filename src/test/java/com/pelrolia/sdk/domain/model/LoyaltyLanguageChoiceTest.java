/*
 * Builds loyalty models from JSON with Gson and checks which language's text each localized getter
 * returns. Each getter is tested both with the text for the chosen language present and with it
 * missing. Reward, RewardData and ExtraJsonData's coupon type give an empty string when the chosen
 * language's text is missing. ExtraJsonData's terms list gives null in that case. The config and
 * the banner return a whole block of data for the chosen language.
 */
package com.pelrolia.sdk.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.google.gson.Gson;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData;
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse;
import com.pelrolia.sdk.domain.model.reward_history.RewardData;
import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData;
import com.pelrolia.sdk.domain.model.reward_offer.Reward;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which language's text the loyalty models hand out: "En" in any case is English, all else Arabic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoyaltyLanguageChoiceTest {
    /**
     * A single Gson instance is shared, since parsing here keeps no state between calls.
     */
    private final Gson gson = new Gson();

    @Test
    public void rewardOfferHeadingFollowsTheLanguageWithoutFallingBack() {
        Reward reward = gson.fromJson("{\"heading\":\"Free fries\",\"headingAr\":\"AR fries\","
                + "\"subheadingAr\":\"AR sub\",\"metricAmount\":120}", Reward.class);
        // metricAmount in the JSON is what getPointsNeeded returns.
        assertEquals(120, reward.getPointsNeeded());
        assertEquals("Free fries", reward.getLocalizedHeading("eN"));
        // "fr" is not English, so the Arabic heading is returned.
        assertEquals("AR fries", reward.getLocalizedHeading("fr"));
        // The English subheading is missing and gives an empty string, not the Arabic text.
        assertEquals("", reward.getLocalizedSubHeading("En"));
        assertEquals("AR sub", reward.getLocalizedSubHeading("Ar"));
    }

    @Test
    public void rewardHistoryGivesBlankForAMissingLabel() {
        RewardData data = gson.fromJson("{\"heading\":\"Burger\"}", RewardData.class);
        assertEquals("Burger", data.getLocalizedHeading("EN"));
        // headingAr is missing, so the Arabic heading is empty.
        assertEquals("", data.getLocalizedHeading("ar"));
    }

    @Test
    public void couponTypeIsBlankWhenMissingButTermsMayBeNull() {
        ExtraJsonData extra = gson.fromJson("{\"couponType\":\"Discount\",\"tncEn\":[\"one per order\"]}",
                ExtraJsonData.class);
        assertEquals("Discount", extra.getLocalizedCouponType("en"));
        assertEquals("", extra.getLocalizedCouponType("ar"));
        assertEquals(Collections.singletonList("one per order"), extra.getLocalizedTnc("EN"));
        // The Arabic terms list is missing, so the getter returns null here rather than an empty
        // list.
        assertNull(extra.getLocalizedTnc("ar"));
    }

    @Test
    public void configAndBannerPickTheirLanguageBlock() {
        LoyaltyConfigResponse config = gson.fromJson(
                "{\"en\":{\"potentialEarningDesc\":\"en\"},\"ar\":{\"potentialEarningDesc\":\"ar\"}}",
                LoyaltyConfigResponse.class);
        assertEquals("en", config.getLocalizedConfig("en").getPotentialEarningPopupDesc());
        // An empty language code selects the Arabic block.
        assertEquals("ar", config.getLocalizedConfig("").getPotentialEarningPopupDesc());

        RewardBannerLocalizedData en = gson.fromJson("{}", RewardBannerLocalizedData.class);
        RewardBannerLocalizedData ar = gson.fromJson("{}", RewardBannerLocalizedData.class);
        // Two separate instances let assertSame show which block was returned.
        RewardBannerResponse banner = new RewardBannerResponse(en, ar);
        // "English" selects the English block.
        assertSame(en, banner.getLocalizedData("English"));
        // A null language selects the Arabic block without throwing.
        assertSame(ar, banner.getLocalizedData(null));
    }
}

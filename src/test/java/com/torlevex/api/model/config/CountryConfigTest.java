/*
 * Tests the country configuration models: the lookup maps and parceling of CountryConstants, and
 * parcel round trips of CountriesData, CountrySpecificValidation and OtherErrorMsg. Each model is
 * parsed by Gson from JSON, written to a fresh Parcel, rewound to zero and read back through its
 * CREATOR. Where the read position is compared with the write position afterwards, a field written
 * but not read, or read in another order, fails the test.
 */
package com.torlevex.api.model.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.torlevex.countrymanager.model.CountriesData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Per-country settings: cart amounts, payment methods, and the country list with its geo-fence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryConfigTest {
    /**
     * minOrder appears twice (20, then 25) to show which value the name-to-value map keeps.
     */
    private static final String CONSTANTS = "{\"cartAmount\":["
            + "{\"name\":\"minOrder\",\"value\":\"20\"},{\"name\":\"deliveryFee\",\"value\":\"5\"},"
            + "{\"name\":\"minOrder\",\"value\":\"25\"}],"
            + "\"paymentMethod\":[{\"name\":\"1\",\"value\":\"Cash on delivery\",\"shortName\":\"COD\"},"
            + "{\"name\":\"2\",\"value\":\"Credit card\",\"shortName\":\"CARD\"}]}";
    /**
     * The last geo-fence point has only one coordinate, so the parcel must keep inner lists of
     * unequal length.
     */
    private static final String QATAR = "{\"country\":\"Qatar\",\"countryAr\":\"AR\",\"defaultCCode\":\"974\","
            + "\"flagImage\":\"qa.png\",\"fullCountryName\":\"State of Qatar\",\"shortCountryName\":\"QA\","
            + "\"countryGeoFenceCoords\":[[51.1,24.4],[51.6,26.2],[50.7]],\"countrySwitchInterval\":30}";
    private final Gson gson = new Gson();

    @Test
    public void cartAmountsAreLookedUpByNameAndTheLaterDuplicateWins() {
        Map<String, String> expected = new HashMap<>();
        expected.put("minOrder", "25");
        expected.put("deliveryFee", "5");
        // The expected map has two keys from three entries: minOrder maps to 25, because the
        // second entry replaces 20, and deliveryFee maps to 5.
        assertEquals(expected, gson.fromJson(CONSTANTS, CountryConstants.class).getCartAmountHashmap());
    }

    @Test
    public void paymentMethodsMapToTheirLabelAndToTheirShortName() {
        CountryConstants constants = gson.fromJson(CONSTANTS, CountryConstants.class);
        // The full map is keyed by name to value, and the short map by name to shortName. So key 2
        // gives Credit card and key 1 gives COD.
        assertEquals("Credit card", constants.getPaymentMethodHashmap().get("2"));
        assertEquals("COD", constants.getShortPaymentMethodHashmap().get("1"));
    }

    @Test
    public void constantsSurviveAParcelAndAMissingListStaysMissing() {
        CountryConstants constants = gson.fromJson(CONSTANTS, CountryConstants.class);
        Parcel parcel = Parcel.obtain();
        constants.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CountryConstants copy = CountryConstants.CREATOR.createFromParcel(parcel);
        assertEquals(constants.getCartAmountHashmap(), copy.getCartAmountHashmap());
        assertEquals(constants.getShortPaymentMethodHashmap(), copy.getShortPaymentMethodHashmap());

        // The second case uses a fresh parcel. It holds a constants object with an empty cart list
        // and no payment list at all.
        parcel = Parcel.obtain();
        gson.fromJson("{\"cartAmount\":[]}", CountryConstants.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A payment list absent from the JSON must be null on the copy, not an empty list.
        assertNull(CountryConstants.CREATOR.createFromParcel(parcel).getPaymentMethod());
    }

    @Test
    public void aCountryWithItsGeoFenceSurvivesAParcel() {
        CountriesData qatar = gson.fromJson(QATAR, CountriesData.class);
        Parcel parcel = Parcel.obtain();
        qatar.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        CountriesData copy = CountriesData.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals(qatar, copy);
        assertEquals(qatar.hashCode(), copy.hashCode());
        // The inner lists keep their order and their sizes, two, two and one.
        assertEquals(Arrays.asList(Arrays.asList(51.1, 24.4), Arrays.asList(51.6, 26.2), Collections.singletonList(50.7)),
                copy.getCountryGeoFenceCoords());
    }

    @Test
    public void aCountrysSettingsSurviveAParcel() {
        // The JSON mixes plain booleans, nested objects holding an enable flag, and strings.
        CountrySpecificValidation qatar = gson.fromJson("{\"country\":\"Qatar\",\"currency\":\"QAR\","
                + "\"enableApiErrorEvents\":true,\"menuConfigId\":\"m-7\",\"cdpEnable\":true,\"enableWhatsapp\":{\"enable\":true},"
                + "\"hideOtpSmsButton\":{\"enable\":false},\"nonDeliveryDefaultView\":\"pickup\"}", CountrySpecificValidation.class);
        Parcel parcel = Parcel.obtain();
        qatar.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        CountrySpecificValidation copy = CountrySpecificValidation.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals("QAR", copy.getCurrency());
        assertEquals("m-7", copy.getMenuConfigId());
        assertEquals(true, copy.isCdpEnable());
        assertEquals(true, copy.getEnableWhatsapp().getEnable());
        // A nested flag that is false must come back false, so the nested object is rebuilt even
        // when its flag is off.
        assertEquals(false, copy.getHideOtpSmsButton().getEnable());
        assertEquals("pickup", copy.getNonDeliveryDefaultView());
    }

    @Test
    public void changeCountryAlertsSurviveAParcel() {
        // Keys are the server's upper-case names, and each alert is a nested object with a
        // message.
        OtherErrorMsg messages = gson.fromJson("{\"FORCE_UPDATE\":\"Update\",\"SINGLE_CHANGE_COUNTRY_ALERT\":{\"message\":\"Switch?\"},"
                + "\"MULTI_CHANGE_COUNTRY_ALERT\":{\"message\":\"Pick one\"},"
                + "\"SEARCH_CHANGE_COUNTRY_ALERT\":{\"message\":\"Found elsewhere\"}}", OtherErrorMsg.class);
        Parcel parcel = Parcel.obtain();
        messages.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OtherErrorMsg copy = OtherErrorMsg.CREATOR.createFromParcel(parcel);
        // Without a byte-count check, this test asks only that the force-update text and the three
        // alert messages come back.
        assertEquals("Update", copy.getForceUpdate());
        assertEquals("Switch?", copy.getSingleCountryAlert().getMessage());
        assertEquals("Pick one", copy.getMultiCountryAlert().getMessage());
        assertEquals("Found elsewhere", copy.getSearchMultiCountryAlert().getMessage());
    }
}

/*
 * Tests how HomeJsonData and Product decide equality, which the tests read as whether a fresh
 * server copy is a change, and that a widget survives a Parcel. One WIDGET fixture with one medium
 * and one product is parsed by Gson and varied by string replacement. Each assertion therefore
 * pins whether one or two fields take part in equals.
 */
package com.torlevex.api.model.homeresponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home-screen widgets from the server, and when a fresh copy counts as a change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWidgetTest {
    private static final String MEDIUM = "{\"mediaUrl\":\"m.png\",\"mediaType\":\"image\",\"extension\":\"png\","
            + "\"videoUrl\":\"v.mp4\",\"addMediaUrl\":\"a.png\",\"addRibbonUrl\":\"r.png\",\"ribbonText\":\"New\","
            + "\"action\":{\"id\":7,\"type\":\"CATEGORY\"}}";
    private static final String PRODUCT = "{\"sequence\":1,\"name_en\":\"Burger\",\"mediaUrl\":\"b.png\","
            + "\"mediaType\":\"image\",\"action\":{\"id\":3,\"type\":\"PRODUCT\"}}";
    private static final String WIDGET = "{\"id\":12,\"sequence\":2,\"widgetType\":\"BANNER\",\"status\":1,"
            + "\"title\":\"Deals\",\"content\":\"Hot\",\"productButtonTitle\":\"Add\",\"unicode\":\"abc\","
            + "\"pButtonTitle\":\"See all\",\"media\":[" + MEDIUM + "],\"products\":[" + PRODUCT + "]}";
    private final Gson gson = new Gson();

    private HomeJsonData widget(String json) {
        return gson.fromJson(json, HomeJsonData.class);
    }

    @Test
    public void aFreshCopyWithAnotherTitleOrUnicodeCaseIsNoChange() {
        // Neither a new title nor an upper-cased unicode makes the widgets unequal.
        assertEquals(widget(WIDGET), widget(WIDGET.replace("Deals", "Today's deals").replace("abc", "ABC")));
    }

    @Test
    public void otherContentOrAMediumLeadingElsewhereIsAChange() {
        assertNotEquals(widget(WIDGET), widget(WIDGET.replace("\"Hot\"", "\"Cold\"")));
        // Only the medium's action id changes, from 7 to 8, so equality looks into the nested
        // media.
        assertNotEquals(widget(WIDGET), widget(WIDGET.replace("{\"id\":7,", "{\"id\":8,")));
        // A change of case in productButtonTitle is a change, unlike the change of case in unicode
        // above.
        assertNotEquals(widget(WIDGET), widget(WIDGET.replace("\"Add\"", "\"add\"")));
    }

    @Test
    public void productsMatchOnMediaAndActionNotOnName() {
        Product burger = gson.fromJson(PRODUCT, Product.class);
        assertEquals(burger, gson.fromJson(PRODUCT.replace("Burger", "Big burger"), Product.class));
        assertNotEquals(burger, gson.fromJson(PRODUCT.replace("PRODUCT", "DEAL"), Product.class));
        // With the action removed entirely the product must also differ, so a missing action does
        // not match a present one.
        assertNotEquals(burger, gson.fromJson(PRODUCT.replace(",\"action\":{\"id\":3,\"type\":\"PRODUCT\"}", ""), Product.class));
    }

    @Test
    public void aWidgetSurvivesAParcel() {
        HomeJsonData original = widget(WIDGET);
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        HomeJsonData copy = HomeJsonData.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals(original, copy);
        // The pButtonTitle key is read back through getEndButtonTitle.
        assertEquals("See all", copy.getEndButtonTitle());
        assertEquals(original.getProducts(), copy.getProducts());
    }
}

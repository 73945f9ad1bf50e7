/*
 * Tests Address equality and parceling, and the JSON keys and parceling of RegisterAddressRequest.
 * Addresses are parsed by Gson from one JSON fixture and from variants made by string replacement,
 * so each assertion changes one or two fields. Each parcel test writes, rewinds to position zero
 * and reads back. Where the read position is then compared with the write position, a field
 * written but not read, or read in another order, fails the test.
 */
package com.torlevex.api.db.entity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Saved delivery addresses and the request that registers a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressTest {
    private static final String HOME = "{\"id\":\"a1\",\"description\":\"Near the park\",\"lat\":25.28,\"lng\":51.52,"
            + "\"flatNum\":\"12\",\"bldgName\":\"Tower 3\",\"tag\":\"Home\",\"addressType\":\"APARTMENT\","
            + "\"addressId\":\"A-77\",\"menuId\":4,\"menuTemplateId\":9,\"storeId\":31,\"areaId\":2,\"cityId\":1,"
            + "\"howToReach\":\"Gate B\",\"floorNum\":\"3\",\"streetName\":\"Corniche\",\"startTime\":\"10:00\","
            + "\"endTime\":\"23:00\",\"compoundName\":\"Pearl\"}";
    private final Gson gson = new Gson();

    private Address address(String json) {
        return gson.fromJson(json, Address.class);
    }

    @Test
    public void theSamePlaceServedByAnotherStoreIsTheSameAddressButAnotherFlatIsNot() {
        Address home = address(HOME);
        // Changing storeId (31 to 32) and addressId (A-77 to A-78) still gives an equal address.
        // Changing flatNum (12 to 14) or lng (51.52 to 51.53) does not.
        assertEquals(home, address(HOME.replace("\"storeId\":31", "\"storeId\":32").replace("A-77", "A-78")));
        assertNotEquals(home, address(HOME.replace("\"12\"", "\"14\"")));
        assertNotEquals(home, address(HOME.replace("51.52", "51.53")));
    }

    @Test
    public void aSavedAddressSurvivesAParcelWithAllItsFields() {
        Address home = address(HOME);
        Parcel parcel = Parcel.obtain();
        home.writeToParcel(parcel, 0);
        // The write position after writing is the number of bytes written. After reading, the read
        // position must reach the same value.
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        Address copy = new Address(parcel);
        assertEquals(written, parcel.dataPosition());
        // Comparing the Gson output checks every serialised field at once, without relying on
        // equals, which the first test shows ignores some fields.
        assertEquals(gson.toJson(home), gson.toJson(copy));
    }

    @Test
    public void aNewAddressIsSentUnderTheServerKeysAndSurvivesAParcel() {
        RegisterAddressRequest request = new RegisterAddressRequest(25.28, 51.52, "Near the park", "Tower 3", "12",
                "Home", "VILLA", "STANDALONE", "MAP", "Gate B", "3", "Corniche", "Villa 9", "Pearl");
        // Gson names JSON keys after fields or their SerializedName annotations, so these keys are
        // the names the request is sent under.
        JsonObject json = gson.toJsonTree(request).getAsJsonObject();
        assertEquals("Tower 3", json.get("bldgName").getAsString());
        assertEquals("12", json.get("flatNum").getAsString());
        assertEquals("Villa 9", json.get("villaName").getAsString());
        assertEquals("Pearl", json.get("compoundName").getAsString());

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The rebuilt request must serialise to the same JSON tree, so every serialised field
        // survives the parcel.
        assertEquals(json, gson.toJsonTree(RegisterAddressRequest.CREATOR.createFromParcel(parcel)));
    }
}

/*
 * Tests SubOption and SubCategoryModel as parsed by Gson: which asset becomes the image, which
 * SubOption fields take part in equals and hashCode, and that a SubOption survives a Parcel. The
 * CHEESE fixture is varied by string replacement so each assertion changes one field.
 */
package com.torlevex.api.model.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sub-options and sub-categories of the menu, as the server sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuOptionTest {
    private static final String CHEESE = "{\"product_id\":11,\"title\":\"Cheese\",\"price\":1.5,\"selected\":1,"
            + "\"option_id\":4,\"selection_id\":40,\"id\":400,\"sku\":9001,\"menuKey\":\"m1\","
            + "\"assets\":[{\"src\":\"cheese.png\"},{\"src\":\"cheese-2.png\"}]}";
    private final Gson gson = new Gson();

    @Test
    public void theFirstAssetIsTheImageAndNoAssetsMeansNoImage() {
        assertEquals("cheese.png", gson.fromJson(CHEESE, SubOption.class).getImage());
        // An empty asset list gives a null image for SubOption. SubCategoryModel with no assets
        // key gives an empty string instead, so the two models differ here.
        assertNull(gson.fromJson("{\"assets\":[]}", SubOption.class).getImage());
        assertEquals("cat.png", gson.fromJson("{\"assets\":[{\"src\":\"cat.png\"}]}", SubCategoryModel.class).getImage());
        assertEquals("", gson.fromJson("{}", SubCategoryModel.class).getImage());
    }

    @Test
    public void anOptionIsTheSameSelectionWhateverItsNameButNotAtAnotherPrice() {
        SubOption cheese = gson.fromJson(CHEESE, SubOption.class);
        // Only the title changes and the options stay equal, so the name is not part of equality.
        // Price and the selected flag are part of it.
        assertEquals(cheese, gson.fromJson(CHEESE.replace("Cheese", "Extra cheese"), SubOption.class));
        assertNotEquals(cheese, gson.fromJson(CHEESE.replace("1.5", "2.0"), SubOption.class));
        assertNotEquals(cheese, gson.fromJson(CHEESE.replace("\"selected\":1", "\"selected\":0"), SubOption.class));
    }

    @Test
    public void equalOptionsAreOneEntryInASet() {
        Set<SubOption> chosen = new HashSet<>();
        chosen.add(gson.fromJson(CHEESE, SubOption.class));
        chosen.add(gson.fromJson(CHEESE.replace("Cheese", "Extra cheese"), SubOption.class));
        // Equal options must share a hash code, so the renamed copy collapses into the first entry
        // and the set holds one.
        assertEquals(1, chosen.size());
    }

    @Test
    public void anOptionSurvivesAParcelWithItsPriceAndSelection() {
        SubOption cheese = gson.fromJson(CHEESE, SubOption.class);
        Parcel parcel = Parcel.obtain();
        cheese.writeToParcel(parcel, 0);
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        SubOption copy = SubOption.CREATOR.createFromParcel(parcel);
        assertEquals(written, parcel.dataPosition());
        assertEquals(cheese, copy);
        assertEquals("Cheese", copy.getName());
        assertEquals("m1", copy.getMenuKey());
        // The image after the parcel is still the first asset, cheese.png.
        assertEquals("cheese.png", copy.getImage());
    }
}

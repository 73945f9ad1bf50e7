package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.torlevex.api.db.entity.cart.CartTable;

import local.backend.LocalBackend;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The product search: home bottom bar's Search, a typed name searched with the keyboard's search key. */
public class SearchJobs extends JobsBase {

    /**
     * From the bar's Search (the search screen opened as from home), "bu" is refused with its message; "chicken" lists the
     * data file's two chicken products, Chicken Burger at its list price, and the Chicken Burger row's add puts it in the cart.
     */
    @Test
    public void searchFindsChickenAndAddsIt() {
        HardeesHomeActivity home = signIn();
        SearchItemFragment search = openSearch(home);
        assertEquals("HomeFragment", search.receivedTag);
        TextView field = search.getView().findViewById(R.id.et_search);
        field.setText("bu");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(home.getString(R.string.please_enter_atleast_3_characters), ShadowToast.getTextOfLatestToast());
        field.setText("chicken");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.getView().findViewById(R.id.rv_menu_item);
        View burger = await("the chicken products listed", () -> {
            tall(home.getWindow().getDecorView());
            List<String> names = new ArrayList<>();
            for (int i = 0; i < rows.getChildCount(); i++) names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            return names.equals(Arrays.asList("Chicken Burger", "Chicken Burger Meal")) ? rows.getChildAt(0) : null;
        });
        assertEquals("the list price", "17 SAR", ((TextView) burger.findViewById(R.id.tv_latest_price)).getText().toString());
        ((AddToCartView) burger.findViewById(R.id.tv_add_to_cart)).titleView.performClick();
        await("Chicken Burger in the cart", () -> {
            for (CartTable row : cartRows()) if (row.getProductId() == 103) return true;
            return null;
        });
    }

    /** No product holds the typed name: the screen says so and its "explore" opens the menu. */
    @Test
    public void searchWithoutResultOffersTheMenu() {
        HardeesHomeActivity home = signIn();
        View screen = openSearch(home).getView();
        TextView field = screen.findViewById(R.id.et_search);
        field.setText("pizza");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("nothing found shown", () -> screen.findViewById(R.id.cl_error_container).isShown());
        click(screen, R.id.tv_explore);
        awaitScreen(home, MenuFragment.class);
    }

    /** A pickup store chosen (home loads its bottom bar then), the bar's Search. */
    private static SearchItemFragment openSearch(HardeesHomeActivity home) {
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        View bar = homeScreen.getView().findViewById(R.id.llBottomBar);
        await("the bar's search item shown", () -> {
            tall(home.getWindow().getDecorView());
            View item = bar.findViewWithTag("search");
            return item != null && item.isShown() && item.getWidth() > 0 ? item : null;
        }).performClick();
        return awaitScreen(home, SearchItemFragment.class);
    }

    /**
     * More hits than a page of 20 (21 wraps, added to the data for this test): the first page lists 20; reaching the end of
     * the list appends the next page, so all 21 are listed.
     */
    @Test
    public void searchAppendsNextPage() throws ReflectiveOperationException {
        HardeesHomeActivity home = signIn();
        SearchItemFragment search = openSearch(home);
        Field data = LocalBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray products = ((JsonObject) data.get(backend())).getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("products");
        int before = products.size();
        try {
            synchronized (backend()) {
                for (int i = 1; i <= 21; i++) {
                    JsonObject wrap = new JsonObject();
                    wrap.addProperty("id", 9000 + i);
                    wrap.addProperty("sku", 9000 + i);
                    wrap.addProperty("name", "Wrap " + i);
                    wrap.addProperty("desc", "A wrap");
                    wrap.addProperty("price", 12.0);
                    products.add(wrap);
                }
            }
            TextView field = search.getView().findViewById(R.id.et_search);
            field.setText("wrap");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await("the first page listed", () -> search.items != null && search.items.size() == 20);
            // The list's end reached: what the scroll listener does then.
            search.scrollListener.setLoading(true);
            search.scrollListener.loadMoreItems();
            await("both pages listed", () -> {
                List<String> names = new ArrayList<>();
                for (MenuItem2 item : search.items) names.add(item.getItem().getName());
                return names.size() == 21 && names.contains("Wrap 1") && names.contains("Wrap 21");
            });
        } finally {
            synchronized (backend()) {
                while (products.size() > before) products.remove(products.size() - 1);
            }
        }
    }
}

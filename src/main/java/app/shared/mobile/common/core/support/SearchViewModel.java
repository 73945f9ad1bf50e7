package app.shared.mobile.common.core.support;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.menu.Pagination;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.repo.MenuADPRepo;
import com.torlevex.api.model.search.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Product search of the menu (menu/search): pages of results for a typed query, with the session's
 * price config, menu config, brand, country and language. A new query starts at the first page;
 * asking again for the same query fetches the next page while the last page said there is one.
 */
public class SearchViewModel extends CartSyncHelper {

    /** Type id of the row shown at the end of the list while the next page loads. */
    public static final String LOADER_ITEM = "LOADER_ITEM";

    private final SessionManager sessionManager;
    private String lastQuery;
    private int page = 0;
    private boolean hasNextPage = false;

    public SearchViewModel(SessionManager sessionManager) {
        super(sessionManager);
        this.sessionManager = sessionManager;
    }

    /**
     * The page of results for the query, posted once. A failed request or an empty answer posts
     * null. The products come both as the server list and as menu rows (getmProductUiDtos).
     */
    public LiveData<SearchResponse> searchProducts(String query, int pageSize) {
        MutableLiveData<SearchResponse> resultLiveData = new MutableLiveData<>();
        if (query != null && query.equals(lastQuery) && hasNextPage) {
            page++;
        } else {
            page = 1;
        }
        lastQuery = query;
        PriceConfigModel priceConfigModel = getMenuConfigApi();
        String priceConfig = priceConfigModel != null && priceConfigModel.getPriceConfig() != null ? priceConfigModel.getPriceConfig() : "";
        new MenuADPRepo(sessionManager.getDataSource()).searchItems(priceConfig, getBrand(), getCountry(), getLanguage(),
                getChannel(), getMenuConfigId(), getVersion(), query, page, pageSize,
                result -> onSearchResult(resultLiveData, result));
        return resultLiveData;
    }

    private void onSearchResult(MutableLiveData<SearchResponse> liveData, Result<SearchResponse> result) {
        if (result == null || !result.isSuccessful() || result.getData() == null) {
            hasNextPage = false;
            liveData.setValue(null);
            return;
        }
        SearchResponse response = result.getData();
        List<MenuItem2> rows = new ArrayList<>();
        if (response.getmProductList() != null) {
            for (ProductDbDto product : response.getmProductList()) {
                rows.add(new MenuItem2(product));
            }
        }
        response.setmProductUiDtos(rows);
        liveData.setValue(response);
    }

    /**
     * Remembers whether the server has a further page for the current query and hands the block
     * on to the list's scroll listener.
     */
    public Pagination mapPagination(Pagination pagination) {
        hasNextPage = pagination != null && pagination.isNextPage();
        return pagination;
    }

    /** The rows with a loader row appended, shown while the next page loads. */
    public List<MenuItem2> addLoaderItem(List<MenuItem2> items) {
        List<MenuItem2> rows = items != null ? items : new ArrayList<>();
        ProductDbDto loader = new ProductDbDto();
        loader.setTypeId(LOADER_ITEM);
        rows.add(new MenuItem2(loader));
        return rows;
    }

    public void trackSearchResults(String query, int resultCount, int categoryId) {
        AnalyticsEvents.trackProductSearch(query, resultCount, categoryId);
    }

    public void trackProductTap(int productId, String productName) {
        AnalyticsEvents.trackProductSearchClick(productId, productName);
    }
}

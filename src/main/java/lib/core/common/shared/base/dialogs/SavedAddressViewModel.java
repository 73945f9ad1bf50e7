package lib.core.common.shared.base.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.util.AppCommonUtils;
import app.core.common.shared.lib.dialogs.MyAddressesViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.LocationRepo;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * State of the delivery "saved addresses" screen: the account addresses (local address table, sort
 * order 1) and the recently searched places (sort order 2) of the selected country, each shown
 * shortened to {@link #VISIBLE_ROWS} rows plus a "more" row until the user asks for all; deleting an
 * address; choosing one as the delivery address; the clean-up after a country switch.
 */
public class SavedAddressViewModel extends AddressSelectionViewModel {

    /** Rows shown per list before the "more" row. */
    public static final int VISIBLE_ROWS = 3;
    /** View type (sort order) of the "more recent places" row of AddressListAdapter. */
    private static final int MORE_RECENT_ROW = 3;
    /** View type (sort order) of the "more saved addresses" row of AddressListAdapter. */
    private static final int MORE_SAVED_ROW = 4;

    private final SessionManager session;
    private final MutableLiveData<List<Address>> savedAddresses = new MutableLiveData<>();
    private final MutableLiveData<List<Address>> recentAddresses = new MutableLiveData<>();
    private final MutableLiveData<List<Address>> savedAddressItems = new MutableLiveData<>();
    private final MutableLiveData<List<Address>> recentAddressItems = new MutableLiveData<>();
    private final MutableLiveData<Result> deleteAddressResult = new MutableLiveData<>();
    private List<Address> savedList = new ArrayList<>();
    private List<Address> recentList = new ArrayList<>();
    private boolean showMoreSaved;
    private boolean showMoreRecent;
    private boolean orderModeChanged;
    private boolean hasCartItems;

    public SavedAddressViewModel(LocationRepo repository) {
        super(repository);
        this.session = SessionManager.getInstance();
    }

    /** Account addresses of the selected country, as read by loadSavedAddresses. */
    public LiveData<List<Address>> getSavedAddresses() {
        return savedAddresses;
    }

    /** Recently searched places of the selected country, as read by loadRecentAddresses. */
    public LiveData<List<Address>> getRecentAddresses() {
        return recentAddresses;
    }

    /** The saved-address rows to show (shortened unless setShowMoreSaved(true)). */
    public LiveData<List<Address>> getSavedAddressItems() {
        return savedAddressItems;
    }

    /** The recent-place rows to show (shortened unless setShowMoreRecent(true)). */
    public LiveData<List<Address>> getRecentAddressItems() {
        return recentAddressItems;
    }

    /** Outcome of deleteAddress: the server's message as the data. */
    public LiveData<Result> getDeleteAddressResult() {
        return deleteAddressResult;
    }

    public void loadSavedAddresses() {
        readAddresses(true, savedAddresses);
    }

    public void loadRecentAddresses() {
        readAddresses(false, recentAddresses);
    }

    public void setSavedAddresses(List<Address> addresses) {
        savedList = addresses != null ? new ArrayList<>(addresses) : new ArrayList<>();
        savedAddressItems.setValue(shorten(savedList, showMoreSaved, MORE_SAVED_ROW));
    }

    public void setRecentAddresses(List<Address> addresses) {
        recentList = addresses != null ? new ArrayList<>(addresses) : new ArrayList<>();
        recentAddressItems.setValue(shorten(recentList, showMoreRecent, MORE_RECENT_ROW));
    }

    /** The "more" row of the saved list was tapped: show every saved address. */
    public void setShowMoreSaved(boolean showMore) {
        showMoreSaved = showMore;
        savedAddressItems.setValue(shorten(savedList, showMoreSaved, MORE_SAVED_ROW));
    }

    /** The "more" row of the recent list was tapped: show every recent place. */
    public void setShowMoreRecent(boolean showMore) {
        showMoreRecent = showMore;
        recentAddressItems.setValue(shorten(recentList, showMoreRecent, MORE_RECENT_ROW));
    }

    /** Downloads the account addresses again; they replace the local ones of the selected country. */
    public MutableLiveData<List<Address>> getUserAddresses() {
        return repository.fetchAddresses();
    }

    /**
     * Deletes the address on the server; on success it leaves the local table and both lists, and
     * the server's message is posted to getDeleteAddressResult. A failure goes to the failure live
     * data.
     */
    public void deleteAddress(String addressId) {
        MyAddressesViewModel.deleteSavedAddress(this, session, addressId, deleteAddressResult, () -> {
            setSavedAddresses(without(savedList, addressId));
            setRecentAddresses(without(recentList, addressId));
        }, this::loadSavedAddresses);
    }

    /** Makes the address the delivery address of the session (with its menu ids), as a confirmed one. */
    public void setSelectedAddress(Address address) {
        repository.saveDeliveryAddress(address);
        repository.saveMenuTempMenuId(address.getMenuId(), address.getMenuTemplateId());
    }

    /** Stores the chosen address again as the latest confirmed one (it moves to the top). */
    public void updateDeliveryAddress(Address address) {
        repository.updateAddress(address);
    }

    /**
     * After a country switch the shown addresses belong to the previous country: they leave the
     * local table (the new country's addresses are read by the following loads).
     */
    public void setAddresses(List<Address> addresses) {
        MyAddressesViewModel.deleteLocalAddresses(session, addresses)
                .subscribe(() -> {
                    setSavedAddresses(new ArrayList<>());
                    loadSavedAddresses();
                }, AppCommonUtils::logThrowable);
    }

    /**
     * Whether the cart held products when the country changed. Those products belong to the previous
     * country's menu, so such a cart is emptied.
     */
    public void setHasCartItems(boolean hasCartItems) {
        this.hasCartItems = hasCartItems;
        if (hasCartItems) {
            repository.clearCartTable(false);
        }
    }

    public boolean hasCartItems() {
        return hasCartItems;
    }

    /** The user left this screen for another order mode. */
    public void setOrderModeChanged(boolean orderModeChanged) {
        this.orderModeChanged = orderModeChanged;
    }

    public boolean isOrderModeChanged() {
        return orderModeChanged;
    }

    /** Order-mode switch from this screen (mode, "ListView"). */
    public void logOrderModeClick(String orderMode, String viewName) {
        saveAddressPair(orderMode, viewName);
    }

    public void trackAddAddressClick() {
        savePreference("SavedAddress", "AddNewAddress");
    }

    public void trackChangeAddressClick() {
        savePreference("SavedAddress", "ChangeAddress");
    }

    /** Reads account addresses (sort order 1) or recent places (sort order 2) of the selected country. */
    private void readAddresses(boolean saved, MutableLiveData<List<Address>> target) {
        String country = selectedCountry();
        Single.fromCallable(() -> {
                    List<Address> list = saved
                            ? session.getDatabase().getAddressDao().getRecentAddresses(country)
                            : session.getDatabase().getAddressDao().getRecentPlaces(country);
                    return list != null ? list : new ArrayList<Address>();
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::setValue, AppCommonUtils::logThrowable);
    }

    /** The first VISIBLE_ROWS entries plus a "more" row carrying the hidden count, unless showAll. */
    private static List<Address> shorten(List<Address> list, boolean showAll, int moreRowType) {
        if (showAll || list.size() <= VISIBLE_ROWS) {
            return new ArrayList<>(list);
        }
        List<Address> shown = new ArrayList<>(list.subList(0, VISIBLE_ROWS));
        Address more = new Address();
        more.setSortOrder(moreRowType);
        more.setMoreListSize(list.size() - VISIBLE_ROWS);
        shown.add(more);
        return shown;
    }

    private static List<Address> without(List<Address> list, String addressId) {
        List<Address> remaining = new ArrayList<>();
        for (Address address : list) {
            if (addressId == null || !addressId.equals(address.getEntityId())) {
                remaining.add(address);
            }
        }
        return remaining;
    }

    private String selectedCountry() {
        String country = session.getPrefManager().getSelectedCountry();
        return country != null ? country.toUpperCase() : "";
    }
}

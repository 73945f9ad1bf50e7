package app.core.common.shared.lib.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.repo.AddressADPRepo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import t.tc.mtm.slky.cegcp.dialogs.CartSyncHelper;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModel2;
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * State of the profile's "My addresses" screen: the account addresses of the selected country (the
 * local address table, refreshed from the server by fetchAddresses), deletion of an address and the
 * clean-up after a country switch.
 */
public class MyAddressesViewModel extends CheckoutViewModel2 {

    private final CartSyncHelper repository;
    private final SessionManager session;
    private final MutableLiveData<List<Address>> addressList = new MutableLiveData<>();
    private final MutableLiveData<Result> addressActionResult = new MutableLiveData<>();
    private boolean cartNotEmpty;
    private LiveData<List<Address>> table;
    private final Observer<List<Address>> tableObserver = list -> addressList.setValue(list != null ? list : new ArrayList<>());

    public MyAddressesViewModel(CartSyncHelper repository) {
        super(repository);
        this.repository = repository;
        this.session = SessionManager.getInstance();
    }

    /** The shown address list (account addresses of the selected country, newest first). */
    public MutableLiveData<List<Address>> getAddressList() {
        return addressList;
    }

    public MutableLiveData<List<Address>> getAddressesLiveData() {
        return getAddressList();
    }

    /** Outcome of a delete: the server's message as the data. */
    public MutableLiveData<Result> getAddressActionResult() {
        return addressActionResult;
    }

    public MutableLiveData<Result> getResultLiveData() {
        return getAddressActionResult();
    }

    /**
     * Shows the account addresses (sort order 1) of the selected country from the local table, and again whenever the
     * table changes (a download is written to it after its list is handed out).
     */
    public void refreshAddresses() {
        if (table != null) {
            table.removeObserver(tableObserver);
        }
        table = session.getDatabase().getAddressDao().observeRecentAddresses(selectedCountry());
        table.observeForever(tableObserver);
    }

    public void loadAddresses() {
        refreshAddresses();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (table != null) {
            table.removeObserver(tableObserver);
        }
    }

    /** Downloads the account addresses again (they replace the local ones of the selected country). */
    public MutableLiveData<List<Address>> fetchAddresses() {
        return repository.fetchAddresses();
    }

    /**
     * Deletes the address on the server; on success it leaves the local table (the list follows it) and the
     * server's message is posted to getAddressActionResult. A failure goes to the failure live data.
     */
    public void selectAddress(String addressId) {
        deleteSavedAddress(this, session, addressId, addressActionResult, () -> { }, () -> { });
    }

    /**
     * Deletes the address on the server; on success runs deleted, removes the address from the local table (then runs
     * stored on the main thread) and posts the server's message to message. A failure goes to the model's failure live data.
     */
    public static void deleteSavedAddress(CheckoutViewModel2 model, SessionManager session, String addressId,
                                          MutableLiveData<Result> message, Runnable deleted, Action stored) {
        new AddressADPRepo(session.getDbManager()).deleteSavedAddress(addressId, new ResultCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                if (result != null && result.isSuccessful()) {
                    deleted.run();
                    AsyncRunner.fromAction(() -> session.getDatabase().getAddressDao().deleteById(addressId))
                            .subscribeOn(RxSchedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(stored, AppCommonUtils::logThrowable);
                    message.setValue(new Result<>(result.getMsg()));
                } else if (result != null) {
                    model.getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * After a country switch the shown addresses belong to the previous country: they leave the
     * local table and the list (the new country's addresses come with the next fetch).
     */
    public void updateAddressesForCountry(List<Address> addresses) {
        deleteLocalAddresses(session, addresses)
                .subscribe(() -> addressList.setValue(new ArrayList<>()), AppCommonUtils::logThrowable);
    }

    /** Deletes the given addresses from the local table off the main thread; completes on the main thread. */
    public static Completable deleteLocalAddresses(SessionManager session, List<Address> addresses) {
        List<String> ids = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                ids.add(address.getEntityId());
            }
        }
        return AsyncRunner.fromAction(() -> {
                    for (String id : ids) {
                        session.getDatabase().getAddressDao().deleteById(id);
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Whether the cart held products when the country changed. Those products belong to the previous
     * country's menu, so such a cart is emptied.
     */
    public void setCartNotEmpty(boolean cartNotEmpty) {
        this.cartNotEmpty = cartNotEmpty;
        if (cartNotEmpty) {
            repository.clearCartTable(false);
        }
    }

    public boolean isCartNotEmpty() {
        return cartNotEmpty;
    }

    private String selectedCountry() {
        String country = session.getPrefManager().getSelectedCountry();
        return country != null ? country.toUpperCase() : "";
    }
}

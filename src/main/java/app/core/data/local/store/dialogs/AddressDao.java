package app.core.data.local.store.dialogs;

import androidx.lifecycle.LiveData;

import com.torlevex.api.db.entity.address.Address;

import java.util.List;

/**
 * Access to the address table t_address. savedAddressType (Address.sortOrder) is 1 for addresses
 * used in the cart or saved on the account and 2 for searched places; country (Address.nickname)
 * keeps addresses per country; updatedAt (Address.timestamp) orders the recent lists, newest first.
 */
public interface AddressDao {

    void insert(Address address);

    void clearAll();

    void deleteById(String id);

    void deleteByCountry(String country);

    List<Address> getRecentAddresses(String country);

    List<Address> getRecentPlaces(String country);

    LiveData<Integer> countByCountry(String country);

    /** getRecentAddresses as a stream: re-read whenever t_address changes. */
    LiveData<List<Address>> observeRecentAddresses(String country);
}

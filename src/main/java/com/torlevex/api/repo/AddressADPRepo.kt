/*
 * Gives the address screens one entry point to the saved-address API and the local address table.
 * Each network method takes the API client from the service locator, enqueues the call and passes
 * the result to the caller's listener through a small ApiCallback subclass that only forwards it.
 * With a null client nothing is sent, and with a null listener the result is dropped.
 * saveAddressesToDb writes a fetched list to the address DAO on a background scheduler, stamping
 * each row with the list type, the current time and the selected country.
 */
package com.torlevex.api.repo

import android.util.Log
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.address.requestmodel.EditAddressRequest
import com.torlevex.api.model.address.requestmodel.RegisterAddressRequest
import com.torlevex.api.model.address.requestmodel.StoreRegisterRequest
import com.torlevex.api.model.base.Result
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import t.tc.mtm.slky.cegcp.dialogs.ApiCallback
import io.reactivex.Observable
import t.tc.mtm.slky.cegcp.dialogs.ResultCallback
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers
import t.tc.mtm.slky.cegcp.dialogs.ServiceLocator

/**
 * adpDataManager supplies both the API client for the requests and the database manager for the
 * inserts.
 */
class AddressADPRepo(val adpDataManager: ServiceLocator) {
    
    /**
     * Forwards the update result as it comes; a null listener means no one hears of it.
     */
    class UpdateAddressCallback(private val listener: ResultCallback<Address>?) : ApiCallback<Address>() {

        override fun onResult(result: Result<Address>?) {
            listener?.onResult(result)
        }
    }

    class RegisterAddressCallback(private val listener: ResultCallback<Address>?) : ApiCallback<Address>() {
        override fun onResult(result: Result<Address>?) {
            listener?.onResult(result)
        }
    }

    /** Same as saveAddressesToDb (the name CartSyncHelper calls). */
    fun saveAddresses(list: List<Address>?, addressType: Int) = saveAddressesToDb(list, addressType)

    /**
     * Returns at once and works asynchronously; each address is inserted one by one inside
     * doOnNext, and an error ends the stream with only a log line, so rows already inserted stay
     * and the rest are skipped.
     */
    fun saveAddressesToDb(list: List<Address>?, addressType: Int) {
        Observable.fromIterable<Address>(list)
                .doOnNext { address ->
                    address.sortOrder = addressType
                    // Each row is stamped when it is reached, so later rows in the batch get equal
                    // or larger timestamps.
                    address.timestamp = System.currentTimeMillis()
                    // Locale.ROOT keeps upper-casing independent of the device language, so there
                    // is no Turkish dotted-i mapping. The nickname is the selected country the
                    // address lists read (the default country while none was chosen).
                    address.nickname = com.sydevan.me.data.preference.PrefManager.getInstance().getSelectedCountry()?.uppercase(Locale.ROOT)
                    // The insert comes after all three fields are set, so the stored row carries
                    // the type, time and country.
                    adpDataManager.dbManager.addressDao.insert(address)
                }
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { throwable ->
                    Log.d("Error", "saveAddressesToDb: Error" + throwable.message)

                })
    }

    class RegisterStoreCallback(private val listener: ResultCallback<Address>?) : ApiCallback<Address>() {
        override fun onResult(result: Result<Address>?) {
            listener?.onResult(result)
        }
    }

    class AddressListCallback(private val listener: ResultCallback<List<Address>>?) : ApiCallback<List<Address>>() {
        override fun onResult(result: Result<List<Address>>?) {
            listener?.onResult(result)
        }
    }


    /**
     * With a null API client no request is sent and the listener is never called.
     */
    fun updateSavedAddress(editAddressRequest: EditAddressRequest, listener: ResultCallback<Address>?) {
        val apiClient = adpDataManager.repository.apiClient
        apiClient?.updateSavedAddress(editAddressRequest)?.enqueue(UpdateAddressCallback(listener))
    }

    /**
     * The result type is Void, so its data can only be null and callers learn only whether the
     * delete worked.
     */
    class DeleteAddressCallback(private val listener: ResultCallback<Void>?) : ApiCallback<Void>() {
        override fun onResult(result: Result<Void>?) {
            listener?.onResult(result)
        }
    }

    fun registerAddress(registerAddressRequest: RegisterAddressRequest, listener: ResultCallback<Address>?) {
        val apiClient = adpDataManager.repository.apiClient
        apiClient?.registerAddress(registerAddressRequest)?.enqueue(RegisterAddressCallback(listener))
    }

    /**
     * A null store sends nothing and never calls the listener; otherwise the request combines the
     * store's id, type, subtype and area with the caller's nickname.
     */
    fun registerStore(store: Store?, nickname: String?, listener: ResultCallback<Address>?) {
        store?.let {
            val apiClient = adpDataManager.repository.apiClient
            apiClient?.registerStore(StoreRegisterRequest(it.storeId, it.addressType, it.addressSubType, it.areaId, nickname))
                    ?.enqueue(RegisterStoreCallback(listener))
        }
    }

    /**
     * The fetched list is not written to the database here; saveAddressesToDb is a separate step.
     */
    fun getAddressList(listener: ResultCallback<List<Address>>?) {
        val apiClient = adpDataManager.repository.apiClient
        apiClient?.getAddressList()?.enqueue(AddressListCallback(listener))
    }

    /**
     * addressId may be null and is passed to the client as it is.
     */
    fun deleteSavedAddress(addressId: String?, listener: ResultCallback<Void>?) {
        val apiClient = adpDataManager.repository.apiClient
        apiClient?.deleteSavedAddress(addressId)?.enqueue(DeleteAddressCallback(listener))
    }
}

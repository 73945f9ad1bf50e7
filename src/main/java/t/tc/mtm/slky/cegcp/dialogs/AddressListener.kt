package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.address.Location
import com.torlevex.api.model.config.AddressSubType

/**
 * Callbacks for choosing an address. The location may be null.
 */
interface AddressListener {
    fun onSubTypeSelected(addressSubType: AddressSubType, addressLabel: String)

    fun onLocationSelected(location: Location?)

    fun onAddressText(address: String)
}

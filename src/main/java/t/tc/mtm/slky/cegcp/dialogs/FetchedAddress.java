package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.annotations.SerializedName;
import com.torlevex.api.db.entity.address.Address;

/** The address a fetched cart belongs to, with the cart's status. */
public class FetchedAddress {

    @SerializedName("address")
    private Address address;

    @SerializedName("status")
    private String status;

    public Address getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }
}

package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.annotations.SerializedName;

/**
 * One phone number of a multi-profile user, stored as JSON in the preferences
 * ("MULTI_PROFILE_DATA", shared with CountryPrefManager's ProfileData view).
 */
public class MobileNumberItem {

    @SerializedName("countryName")
    private String country;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("countryCode")
    private String callingCode;

    @SerializedName("isPhoneVerified")
    private int status;

    public MobileNumberItem(String country, String phoneNumber, String callingCode, int status) {
        this.country = country;
        this.phoneNumber = phoneNumber;
        this.callingCode = callingCode;
        this.status = status;
    }

    public String getCountry() {
        return country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public int getStatus() {
        return status;
    }

    public int getVerificationStatus() {
        return getStatus();
    }

    /** Country of the number (same as {@link #getCountry()}). */
    public String getCountryCode() {
        return country;
    }

    public String getDialCode() {
        return callingCode;
    }

    public String getMobileNumber() {
        return phoneNumber;
    }
}

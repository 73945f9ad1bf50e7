package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A reverse-geocoded location: its address line (the location's name as shown to the user) and the
 * short code of its country (e.g. "QA"), used to check the location against the selected country.
 */
public class CountryValidationInfo {

    public final String locationName;
    public final String countryCode;

    public CountryValidationInfo(String locationName, String countryCode) {
        this.locationName = locationName;
        this.countryCode = countryCode;
    }

    public String getAddress() {
        return locationName;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The country the location is in (its short code). */
    public String getCurrentCountry() {
        return countryCode;
    }
}

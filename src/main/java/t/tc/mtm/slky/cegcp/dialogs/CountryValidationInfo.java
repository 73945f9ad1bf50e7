package t.tc.mtm.slky.cegcp.dialogs;

/**
 * A reverse-geocoded location: its address line and the short code of its country (e.g. "QA"),
 * used to check the location against the selected country.
 */
public class CountryValidationInfo {

    private final String address;
    private final String countryCode;

    public CountryValidationInfo(String address, String countryCode) {
        this.address = address;
        this.countryCode = countryCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

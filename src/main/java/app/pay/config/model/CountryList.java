/*
 * Holds the MccConfig list read from the JSON key "countrys". ConfigParser.parseCountryList builds
 * it with one entry per array element, and an entry can be null.
 */
package app.pay.config.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 *  城市局点
 */
public class CountryList {

    @SerializedName("countrys")
    public List<MccConfig> countries;

    public List<MccConfig> getCountries() {
        return countries;
    }

    public void setCountries(List<MccConfig> countries) {
        this.countries = countries;
    }

}

/*
 * Holds one MccConfig, which ConfigParser.parseCountryConfig fills from the first element of
 * "countrys".
 */
package app.pay.config.model;

/**
 *  集合局点
 */
public class CountryConfig {

    public MccConfig countryConfig;

    public MccConfig getCountryConfig() {
        return countryConfig;
    }

    public void setCountryConfig(MccConfig config) {
        this.countryConfig = config;
    }
}

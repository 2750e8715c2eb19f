package com.talnora.os.bean;

/**
 * One country of the country picker: its display name and its dialing code with the leading "+".
 */
public class CountryBean {

    private String countryName;
    private String code;

    public CountryBean() {
    }

    /**
     * Both fields stay null until their setters run; the no-arg constructor sets nothing.
     */
    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

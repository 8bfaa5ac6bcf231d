package com.transsion.paynicorn.paysdk.account.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * A phone number in E.164 form ("+8613800138000") split into its parts by libphonenumber:
 * country calling code ("86", "+86"), region ("CN") and national number ("13800138000"). A number
 * without the leading "+" or one that is not a valid number leaves mValid false.
 */
public class PhoneE164 {
    public boolean mValid;
    public String mCountryCode;
    public String mCountryCodeWithPlus;
    public String mRegionCode;
    public String mNumber;

    public PhoneE164(String e164) {
        if (e164 == null) {
            // A null input leaves every field null and mValid false.
            return;
        }
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            // With no default region, only a number starting with "+" can be parsed; others throw.
            Phonenumber.PhoneNumber number = util.parse(e164, null);
            mCountryCode = String.valueOf(number.getCountryCode());
            mCountryCodeWithPlus = "+" + mCountryCode;
            mRegionCode = util.getRegionCodeForNumber(number);
            mNumber = String.valueOf(number.getNationalNumber());
            // The parts are filled even for an invalid number, so check mValid before using them.
            mValid = util.isValidNumber(number);
        } catch (NumberParseException e) {
            mValid = false;
        }
    }
}

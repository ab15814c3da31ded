/*
 * String keys and values shared across the app, including the default charset name and OTP field
 * names.
 */
package com.dratania.ofa;

public class Constants {

    public static final String DEFAULT_CHARSET = "UTF-8";

    public static final String OTP_TRANTM = "trantm";

    public static final String OTP_CLENTID = "clentid";

    public static final String OTP_KEYVERSION = "keyversion";

    public static final String OTP_LTIME = "1234567890";

}

// Stand-in for the maker SDK's report upload: plain stand-in, nothing is sent.
package com.valsavia.mta.util;

public class XMBApi {

    public static void reportBigData(String title, String detail) {
    }
}

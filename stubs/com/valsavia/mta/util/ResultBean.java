// Stand-in for the maker SDK's server reply.
package com.valsavia.mta.util;

public class ResultBean {
    String result_data;

    public String getResult_data() {
        return result_data;
    }
}

// Stand-in for the maker SDK's analytics switches (one flag per analytics SDK).
package com.nil.vvv.utils;

public class Mtas {
    public enum IIB {
        Um;
        public boolean flag;
    }
}

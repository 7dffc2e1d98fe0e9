// Stand-in for the Alipay SDK's environment flags (names as its caller uses them): both sandbox
// flags are off.
package com.alipay.sdk.app;

public class EnvUtils {

    public static boolean 簰诂交蹥輾荻茭枂怜() {
        return false;
    }

    public static boolean 飓樨气輆空夵邼礏蕚巸() {
        return false;
    }
}

// Stand-in for the Alipay SDK's environment flags (names as its caller uses them): both sandbox
// flags are off.
package com.alipay.sdk.app;

public class EnvUtils {

    public static boolean isSandBox() {
        return false;
    }

    public static boolean isPreSandBox() {
        return false;
    }
}

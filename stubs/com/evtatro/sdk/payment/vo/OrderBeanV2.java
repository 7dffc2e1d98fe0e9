// Stand-in for the payment SDK's order state: pay is switched on and the user has no VIP.
// Only a test's own call may set VIP.
package com.evtatro.sdk.payment.vo;

public class OrderBeanV2 {
    private static boolean vipForTest;

    public static boolean hasPay() {
        return true;
    }

    public static boolean hasViP() {
        return vipForTest;
    }

    public static boolean hasPayNoViP() {
        return hasPay() && !hasViP();
    }

    /** For tests only; no app code calls it. */
    public static void setVipForTest(boolean vip) {
        vipForTest = vip;
    }
}

/*
 * Holds the latest network code in one static field, starting at 0.
 */
package com.torsato.net;

public class NetType {

    private static int netType = 0;

    public static int getNetType() {
        return NetType.netType;
    }

    public static void setNetType(int netType) {
        NetType.netType = netType;
    }
}

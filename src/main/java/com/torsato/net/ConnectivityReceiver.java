/*
 * Tracks the current network as one numeric code in NetType's static field. On each connectivity
 * broadcast it reads the active network: no network gives -1 and Wi-Fi gives 1. For mobile data,
 * once SdkSession reports ready, the carrier group from the SIM operator code is combined with the
 * radio generation from the network subtype to pick a code from 2 to 13, and unrecognized subtypes
 * give 0. Any exception is logged and leaves the stored value as it was.
 */
package com.torsato.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.torsato.core.SdkSession;
import com.torsato.error.ErrorUtils;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Maps an operator code (the string from getSimOperator) to carrier group 1,
     * 2 or 3, or -1 when it matches none. A null or empty code gives -1 because equals is called
     * on the literals.
     */
    private int getOperatorType(String simOperator) {
        /**
         Groups the SIM operator code (MCC + MNC) by carrier:
         1: 46000、46002、46004、46007、46008、45412
         2: 46003、46005、46011、45502、45507
         3: 46001、46006、46009
         -1: any other code
         */
        if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)
                || "46008".equals(simOperator) || "45412".equals(simOperator)) {
            // For example "46000" gives 1 and "46011" gives 2.
            return 1;
        }
        if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator) || "45502".equals(simOperator)
                || "45507".equals(simOperator)) {
            return 2;
        }
        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
            return 3;
        }
        return -1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Broadcasts with any other action leave the stored value unchanged.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network means there is no connection, handled by the else branch
                // that stores -1.
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null) {
                    //net type: -1 no network, 0 unknown, 1 wifi,
                    //2/3/4: carrier 1 4g/3g/2g, 5/6/7: carrier 2 4g/3g/2g, 8/9/10: carrier 3 4g/3g/2g,
                    //11/12/13: 5g of carrier 1/2/3
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        NetType.setNetType(1);
                    } else {
                        // Until the session is ready the mobile path returns early, and NetType
                        // keeps whatever value it held before.
                        if(!SdkSession.getInstance().isReady(context)){
                            Log.d("frameLib", "gIAP...or return");
                            return;
                        }
                        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        String simOperator=manager.getSimOperator();
                        // The operator code from the SIM selects the carrier group: "46001" gives
                        // 3, and an unlisted or empty code gives -1.
                        int operatorType = getOperatorType(simOperator);
                        // The subtype picks the generation and operatorType picks the carrier.
                        // When operatorType is -1 none of the inner branches runs, so for a known
                        // subtype NetType keeps its previous value.
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:            //2 G
                            case TelephonyManager.NETWORK_TYPE_EDGE:            //2 G
                            case TelephonyManager.NETWORK_TYPE_CDMA:            //2 G
                            case TelephonyManager.NETWORK_TYPE_1xRTT:           //2 G
                            case TelephonyManager.NETWORK_TYPE_IDEN:            //2 G
                                // Example: EDGE with operator group 2 stores 7.
                                if(operatorType == 1) {
                                    NetType.setNetType(4);
                                } else if (operatorType == 2) {
                                    NetType.setNetType(7);
                                } else if (operatorType == 3) {
                                    NetType.setNetType(10);
                                }
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:        //3 G
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:      //3 G
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:      //3 G
                            case TelephonyManager.NETWORK_TYPE_HSDPA:       //3.5 G
                            case TelephonyManager.NETWORK_TYPE_HSUPA:       //3.75 G
                            case TelephonyManager.NETWORK_TYPE_HSPA:        //3.75 G
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:      //3 G
                            case TelephonyManager.NETWORK_TYPE_EHRPD:       //3 G
                            case TelephonyManager.NETWORK_TYPE_HSPAP:       //3.75 G
                                // Example: HSPA with operator group 3 stores 9.
                                if(operatorType == 1) {
                                    NetType.setNetType(3);
                                } else if (operatorType == 2) {
                                    NetType.setNetType(6);
                                } else if (operatorType == 3) {
                                    NetType.setNetType(9);
                                }
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:          //4 G
                                // Example: LTE with operator group 1 stores 2.
                                if(operatorType == 1) {
                                    NetType.setNetType(2);
                                } else if (operatorType == 2) {
                                    NetType.setNetType(5);
                                } else if (operatorType == 3) {
                                    NetType.setNetType(8);
                                }
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:          //20 5G
                                // NR codes are 11 to 13 in carrier order, for example group 2
                                // gives 12.
                                if(operatorType == 1) {
                                    NetType.setNetType(11);
                                } else if (operatorType == 2) {
                                    NetType.setNetType(12);
                                } else if (operatorType == 3) {
                                    NetType.setNetType(13);
                                }
                                break;
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:     //0
                            // Unknown or unlisted subtypes store 0 whatever the operator group.
                            default:
                                NetType.setNetType(0);
                                break;
                        }
                    }
                } else {
                    NetType.setNetType(-1);
                }
            }
        }catch(Exception e){
            // Failures such as a missing system service or permission are logged here, and the
            // stored net type is left unchanged.
            ErrorUtils.printExceptionInfo(e);
        }
    }
}

/*
 * Holds one process-wide list of orders in a public static field. clearOrders empties it and
 * addOrder appends to it, and both ignore any exception they meet.
 */
package com.torsato.core;

import com.torsato.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderQueue {

    public static List<OrderInfo> orderQueue = new ArrayList<OrderInfo>();

    public static void clearOrders() {
        try {
            if (orderQueue != null) {
                orderQueue.clear();
            }
        } catch (Exception e) {
        }
    }

    public static void addOrder(OrderInfo orderInfo) {
        try {
            // A null order is dropped without notice, so this method never puts a null entry into
            // the list.
            if (orderQueue != null && orderInfo != null) {
                orderQueue.add(orderInfo);
            }
        } catch (Exception e) {

        }
    }

}

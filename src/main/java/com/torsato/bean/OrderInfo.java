package com.torsato.bean;

import java.io.Serializable;

/**
 * One order the game pays for; the amount is in yuan.
 */
public class OrderInfo implements Serializable {

    /**
     * A fixed value keeps serialized orders readable after fields change.
     */
    private static final long serialVersionUID = 5874119063472270140L;

    /**
     * Sent as "cp_order_id" in the pay check and handed back to the pay listener on failure.
     */
    private String cpOrderId;
    private String sdkOrderId;
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    /**
     * Amount is in yuan, as a double. The pay check sends String.valueOf, so 6 yuan goes out as
     * "6.0".
     */
    private double amount;
    private int count;
    private String extraParams;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}

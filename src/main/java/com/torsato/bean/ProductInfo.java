/*
 * Plain mutable record of a product's id, name and price, all strings. The constructor sets them
 * together, and the setters replace them one by one. Unlike the beans beside it, it does not
 * implement Serializable.
 */
package com.torsato.bean;

/**
 * 商品信息
 */
public class ProductInfo {

    private String productId;
    private String productName;
    /**
     * Price is kept as text exactly as passed, with no parsing or currency handling.
     */
    private String price;

    /**
     * 商品信息
     *
     * @param productId    productId
     * @param productName  name
     * @param price        price
     */
    public ProductInfo(String productId, String productName, String price) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

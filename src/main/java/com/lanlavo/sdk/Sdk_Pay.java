/*
 * Holds the details of one purchase order in static fields, with a getter and a setter for each.
 * Because the fields are static, the whole process shares one order at a time. Each setter
 * overwrites one field, so a field not set for a new order keeps its earlier value.
 */
package com.lanlavo.sdk;

public class Sdk_Pay {
    /**
     * No setter checks its input; null and empty strings are stored as they are.
     */
    private static String orderId;
    private static String productId;
    private static String productName;
    private static String productAmount;
    /**
     * The only int field; it is 0 until set, while the amount is kept as a string.
     */
    private static int buyCount;
    private static String notifyUrl;
    private static String extension;
    private static String description;

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        Sdk_Pay.orderId = orderId;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        Sdk_Pay.productId = productId;
    }

    public static String getProductName() {
        return productName;
    }

    public static void setProductName(String productName) {
        Sdk_Pay.productName = productName;
    }

    public static String getProductAmount() {
        return productAmount;
    }

    public static void setProductAmount(String productAmount) {
        Sdk_Pay.productAmount = productAmount;
    }

    public static int getBuyCount() {
        return buyCount;
    }

    public static void setBuyCount(int buyCount) {
        Sdk_Pay.buyCount = buyCount;
    }

    public static String getNotifyUrl() {
        return notifyUrl;
    }

    public static void setNotifyUrl(String notifyUrl) {
        Sdk_Pay.notifyUrl = notifyUrl;
    }

    public static String getExtension() {
        return extension;
    }

    public static void setExtension(String extension) {
        Sdk_Pay.extension = extension;
    }

    public static String getDescription() {
        return description;
    }

    public static void setDescription(String description) {
        Sdk_Pay.description = description;
    }
}

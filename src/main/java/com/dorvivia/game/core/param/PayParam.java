/*
 * Adds the payment keys and setters on top of the role's, so one object carries both and check
 * covers both sets. DroidSdk.Game.pay sends its toMap to the publish server only after that check
 * passes.
 */
package com.dorvivia.game.core.param;

import com.dorvivia.game.annotation.CheckParam;

/**
 * A payment: the game's order and product, with the paying role. Order id, product id, name
 * and amount are required.
 */
public class PayParam extends RoleParam {
    @CheckParam(description = "订单号")
    public static final String ORDER_ID = "orderId";
    @CheckParam(description = "商品ID")
    public static final String PRODUCT_ID = "productId";
    @CheckParam(description = "商品名称")
    public static final String PRODUCT_NAME = "productName";
    /**
     * The four keys marked nullable may be left out without failing check.
     */
    @CheckParam(nullable = true, description = "商品描述")
    public static final String PRODUCT_DESCRIPTION = "productDescription";
    @CheckParam(description = "商品金额")
    public static final String PRODUCT_AMOUNT = "productAmount";
    @CheckParam(nullable = true, description = "购买数量")
    public static final String BUY_COUNT = "buyCount";
    @CheckParam(nullable = true, description = "支付回调地址")
    public static final String NOTIFY_URL = "notifyUrl";
    @CheckParam(nullable = true, description = "透传参数")
    public static final String EXTENSION = "extension";

    /**
     * Setters return PayParam, but the inherited role setters return RoleParam, so chain these
     * before any role setter.
     */
    public PayParam setOrderId(String orderId) {
        put(ORDER_ID, orderId);
        return this;
    }

    public PayParam setProductId(String productId) {
        put(PRODUCT_ID, productId);
        return this;
    }

    public PayParam setProductName(String productName) {
        put(PRODUCT_NAME, productName);
        return this;
    }

    public PayParam setProductDescription(String productDescription) {
        put(PRODUCT_DESCRIPTION, productDescription);
        return this;
    }

    /**
     * The amount is text, e.g. "6.00"; nothing here parses or checks its format.
     */
    public PayParam setProductAmount(String productAmount) {
        put(PRODUCT_AMOUNT, productAmount);
        return this;
    }

    /**
     * Stored from an int, unlike the other setters here.
     */
    public PayParam setBuyCount(int buyCount) {
        put(BUY_COUNT, buyCount);
        return this;
    }

    public PayParam setNotifyUrl(String notifyUrl) {
        put(NOTIFY_URL, notifyUrl);
        return this;
    }

    public PayParam setExtension(String extension) {
        put(EXTENSION, extension);
        return this;
    }
}

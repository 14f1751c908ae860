package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import java.io.Serializable;

/**
 * One cart (order) header of "notconfirm_cart" or of the sales list: its reference, transaction
 * type and value, stock, customer and totals. AName / EName name the cart's customer. Serializable,
 * so it travels to FragmentOrder.ActivityItemInCart as an extra.
 */
public class CartItem implements Serializable {
    private String refId;
    private String transactionType;
    private String createTime;
    private String totalPrice;
    private String stockId;
    private String quantity;
    private String customerId;
    private String transactionTypeValue;
    private String nameAr;
    private String nameEn;

    public CartItem(String refId, String type, String createTime, String totalPrice, String updateTime,
                    String geozoneId, String stockId, String quantity, String customerId,
                    String stockEffectId, String AName, String EName) {
        this.refId = refId;
        this.transactionType = type;
        this.createTime = createTime;
        this.totalPrice = totalPrice;
        this.stockId = stockId;
        this.quantity = quantity;
        this.customerId = customerId;
        this.transactionTypeValue = stockEffectId;
        this.nameAr = AName;
        this.nameEn = EName;
    }

    public String getRefId() {
        return refId;
    }

    public String getStockId() {
        return stockId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return nameAr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /**
     * The stock effect ("stockeffecy_id") of the cart's transaction type.
     */
    public String getTransactionTypeValue() {
        return transactionTypeValue;
    }
}

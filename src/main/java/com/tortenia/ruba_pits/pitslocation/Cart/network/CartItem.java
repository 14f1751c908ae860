package com.tortenia.ruba_pits.pitslocation.Cart.network;

import java.io.Serializable;

/**
 * One catalogue item ("getitem") or one line of a cart ("getitem_cart"). The stock quantity is the
 * server's "quantity"; the selected quantity and price are the amount of the item picked into the
 * cart and its total. Serializable, so it travels to ItemInfo as an extra.
 */
public class CartItem implements Serializable {
    private String itemId;
    private String name;
    private String alternateName;
    private String vendor;
    private String stockQuantity;
    private String price;
    private String imageUrl;
    private String itemType;
    private String details;
    private String selectedQuantity;
    private String selectedPrice;
    private boolean selected;
    private String customerStock;
    private boolean changed;

    /**
     * AName is the name, EName the alternate (English) name shown when the language is "1".
     */
    public CartItem(String itemId, String AName, String EName, String vendor, String quantity, String price,
                    String imageUrl, String itemType, String details, String selectedQuantity,
                    String selectedPrice, boolean selected, String customerStock) {
        this.itemId = itemId;
        this.name = AName;
        this.alternateName = EName;
        this.vendor = vendor;
        this.stockQuantity = quantity;
        this.price = price;
        this.imageUrl = imageUrl;
        this.itemType = itemType;
        this.details = details;
        this.selectedQuantity = selectedQuantity;
        this.selectedPrice = selectedPrice;
        this.selected = selected;
        this.customerStock = customerStock;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public String getVendor() {
        return vendor;
    }

    public String getDetails() {
        return details;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The stock quantity; callers name it both getQuantity and getStockQuantity.
     */
    public String getQuantity() {
        return stockQuantity;
    }

    public void setQuantity(String quantity) {
        this.stockQuantity = quantity;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(String selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public String getSelectedPrice() {
        return selectedPrice;
    }

    public void setSelectedPrice(String selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The customer's own stock of the item ("cust_total"); the text "null" when it has none.
     */
    public String getCustomerStock() {
        return customerStock;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}

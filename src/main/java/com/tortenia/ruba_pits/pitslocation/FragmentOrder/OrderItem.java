package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

/**
 * One order line for OrderItemAdapter: quantity, price and the product's Arabic and English names.
 */
public class OrderItem {
    private String quantity;
    private String price;
    private String nameArabic;
    private String nameEnglish;

    public OrderItem(String quantity, String price, String nameArabic, String nameEnglish) {
        this.quantity = quantity;
        this.price = price;
        this.nameArabic = nameArabic;
        this.nameEnglish = nameEnglish;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }
}

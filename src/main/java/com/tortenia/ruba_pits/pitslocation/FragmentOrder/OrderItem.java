package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import com.google.gson.annotations.SerializedName;

/**
 * One ordered item as a cart line gives it: its Arabic and English names, the quantity ordered
 * and the line's price.
 */
public class OrderItem {
    @SerializedName("AName")
    private String nameArabic;
    @SerializedName("EName")
    private String nameEnglish;
    @SerializedName("SelecstQ")
    private String quantity;
    @SerializedName("SelecstP")
    private String price;

    public String getNameArabic() {
        return nameArabic;
    }

    public String getNameEnglish() {
        return nameEnglish;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}

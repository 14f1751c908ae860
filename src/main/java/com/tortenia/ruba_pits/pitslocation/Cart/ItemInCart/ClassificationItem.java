package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

/**
 * A classification with its name and the alternate (English) name shown when the language is "1".
 */
public class ClassificationItem {
    private String name;
    private String alternateName;

    public ClassificationItem(String name, String alternateName) {
        this.name = name;
        this.alternateName = alternateName;
    }

    public String getName() {
        return name;
    }

    public String getAlternateName() {
        return alternateName;
    }
}

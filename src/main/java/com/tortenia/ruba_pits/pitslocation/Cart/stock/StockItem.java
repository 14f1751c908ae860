package com.tortenia.ruba_pits.pitslocation.Cart.stock;

/**
 * A stock the catalogue can be taken from: its id, name and stock type ("1" the user's own stock,
 * "2" the warehouse).
 */
public class StockItem {
    private String id;
    private String name;
    private String type;

    public StockItem(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}

package com.torlevex.api.model.menu.utils.configure;

import com.torlevex.api.model.menu.Item;

import java.util.HashMap;

/**
 * The configurable item a customer has picked: the matching item with its price and sku, the
 * option ids chosen at the three selection levels, and the product's items keyed by
 * "sel1-sel2-sel3" for looking up the item of a selection.
 */
public class ConfigItemSelected {

    private HashMap<String, Item> hashMapForItems;
    private Item item;
    private float price;
    private int selectedItem;
    private int sel1Value;
    private int sel2Value;
    private int sel3Value;

    /** Starts an empty item lookup, replacing any earlier one. */
    public void createHashMapForItems() {
        hashMapForItems = new HashMap<>();
    }

    public HashMap<String, Item> getHashMapForItems() {
        return hashMapForItems;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    public int getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    public int getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }
}

package com.torlevex.inventory.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stock entry of one product of a store, as listed in the store's inventory document. No caller reads its members.
 */
public class ProductStockTable {

}

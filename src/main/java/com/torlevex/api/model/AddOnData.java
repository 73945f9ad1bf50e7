package com.torlevex.api.model;

/**
 * Add-on selection data kept per option position on a product (ProductDbDto's add-on map). No
 * caller reads its members.
 */
public class AddOnData {
}

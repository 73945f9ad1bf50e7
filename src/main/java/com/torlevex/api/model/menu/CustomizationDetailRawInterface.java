package com.torlevex.api.model.menu;

/**
 * A customization option of a product as read from the menu: a bundle option (option type 0) or
 * a configurable option.
 */
public interface CustomizationDetailRawInterface {
    int getOptionType();

    String getTitle();

    int getPosition();
}

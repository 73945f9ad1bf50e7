package com.torlevex.api.model;

/**
 * A row of the cart list. Each row picks its own layout through getItemViewType.
 */
public interface ICartItem {
    int getItemViewType();
}

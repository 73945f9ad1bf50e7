package com.torlevex.api.model.others;

/**
 * Marks the option types that make up a product's detail (bundle and configurable options).
 */
public interface IProductDetail {
}

package com.torlevex.api.model.nativeDisplay;

/**
 * Marks the models that the home screen builds from native display units.
 */
public interface ICTNativeModel {
}

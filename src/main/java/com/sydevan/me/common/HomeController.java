package com.sydevan.me.common;

/**
 * Drives the home screen (HardeesHomeFragment.homeController).
 * HardeesHomeFragment declares a field of this type that nothing assigns or reads;
 * no member is called on it, so none is declared here.
 */
public interface HomeController {
}

package com.sydevan.me.common;

/**
 * A part of the home screen (HardeesHomeFragment.homeComponent).
 * HardeesHomeFragment declares a field of this type that nothing assigns or reads;
 * no member is called on it, so none is declared here.
 */
public interface HomeComponent {
}

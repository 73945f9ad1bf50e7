package app.core.shared.common.base.support;

/**
 * Receives named home-screen events (HardeesHomeFragment.dispatchHomeEvent hands them on).
 * HardeesHomeFragment declares the field but nothing assigns it and nothing calls
 * dispatchHomeEvent yet.
 */
public interface HomeEventHandler {

    void handleEvent(String event);
}

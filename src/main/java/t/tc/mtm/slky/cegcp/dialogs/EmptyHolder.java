/*
 * Final class without members; its instances hold no state or behavior.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class EmptyHolder {}

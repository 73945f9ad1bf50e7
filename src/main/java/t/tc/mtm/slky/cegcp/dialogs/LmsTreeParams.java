package t.tc.mtm.slky.cegcp.dialogs;

/**
 * The one-time-signature key parameters an LmsDigest was made for; LmsDigest only hands them out.
 */
public interface LmsTreeParams {
}

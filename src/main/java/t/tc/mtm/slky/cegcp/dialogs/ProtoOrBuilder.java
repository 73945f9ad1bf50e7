/*
 * Interface exposing a protobuf-lite message and whether it is initialized.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface ProtoOrBuilder {
  androidx.datastore.preferences.protobuf.MessageLite getMessage();

  boolean isInitialized();
}

/*
 * Builds a protobuf message type from a ByteString or a CodedInputStream, using the extension
 * registry to resolve extension fields. Bad input raises InvalidProtocolBufferException.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
    MessageType parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

    /**
     * Partial variant of parseFrom for a coded stream, named as in protobuf's Parser.
     */
    MessageType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;
}

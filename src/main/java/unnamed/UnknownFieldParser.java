/*
 * Parses one protocol-buffer wire-format field and stores it, under its tag, in an
 * UnknownFieldStore, recursing for groups. The tag's low three bits select the wire type and the
 * remaining bits give the field number. Each value is added under a tag rebuilt from both parts.
 * getMutableUnknownFields supplies the writable store that a message's fields are merged into.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldParser {

  public static boolean mergeFieldFrom(
      final int startDepth, final ParseOptions options, Object unknownFieldsCodec)
      throws IOException {
    final CodedInput input = (CodedInput) options.input;
    final int tag = options.tag;
    // Example: tag 26 is field 3 with wire type 2, a length-delimited value stored under 3 << 3 |
    // 2 = 26.
    final int fieldNumber = tag >>> 3;
    switch (tag & 7) {
      case 0:
        {
          options.setWireType(0);
          final long value = input.readVarint64();
          ((UnknownFieldStore) unknownFieldsCodec)
              .addField(fieldNumber << 3,
                  value);
          return true;
        }
      case 1:
        {
          options.setWireType(1);
          final long value = input.readFixed64();
          ((UnknownFieldStore) unknownFieldsCodec)
              .addField(fieldNumber << 3
                  | 1,
                  value);
          return true;
        }
      case 2:
        {
          final ProtoBytes value = options.readBytes();
          ((UnknownFieldStore) unknownFieldsCodec)
              .addField(fieldNumber << 3
                  | 2,
                  value);
          return true;
        }
      case 3:
        {
          final UnknownFieldStore subUnknownFields =
              new UnknownFieldStore(0, new int[8], new Object[8], true);
          final int startGroupTag = fieldNumber << 3;
          final int endGroupTag = startGroupTag | 4;


          final int nextStartDepth = startDepth + 1;
          // Each nested group adds one level. At startDepth 99 the next level would be 100, so the
          // parse fails, which bounds recursion on deeply nested input.
          if (nextStartDepth >= 100) {
            throw new ProtocolException(
                "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
          }

          // Reads the group's fields until the end-group tag stops the loop
          while (options.readTag() != Integer.MAX_VALUE
              && mergeFieldFrom(nextStartDepth, options, subUnknownFields)) {}
          // The loop ends either on an end-group tag, for which the recursive call returns false,
          // or when readTag returns Integer.MAX_VALUE. Only an end-group tag whose field number
          // matches the group's passes this check.
          if (endGroupTag != options.tag) {
            throw new ProtocolException(
                "Protocol message end-group tag did not match expected tag.");
          }

          // The nested store is frozen before it is attached to the parent store.
          if (subUnknownFields.mutable) {
            subUnknownFields.mutable = false;
          }

          ((UnknownFieldStore) unknownFieldsCodec)
              .addField(startGroupTag
                  | 3,
                  subUnknownFields);
          return true;
        }
      case 4:
        {
          // An end-group tag reads nothing and returns false, which tells the enclosing group loop
          // to stop.
          return false;
        }
      case 5:
        {
          options.setWireType(5);
          final int value = input.readFixed32();
          ((UnknownFieldStore) unknownFieldsCodec)
              .addField(fieldNumber << 3
                  | 5,
                  value);
          return true;
        }
      default:
        throw ProtocolException.invalidWireType();
    }
  }

  public static UnknownFieldStore getMutableUnknownFields(Object message) {
    ProtoMessage2 protoMessage = (ProtoMessage2) message;
    UnknownFieldStore unknownFields = protoMessage.unknownFields;

    // Messages without unknown fields share the EMPTY instance, so a fresh mutable store with room
    // for 8 entries replaces it before anything is added. An existing store is returned as it is.
    if (unknownFields == UnknownFieldStore.EMPTY) {
      unknownFields = new UnknownFieldStore(0, new int[8], new Object[8], true);
      protoMessage.unknownFields = unknownFields;
    }

    return unknownFields;
  }
}

/*
 * Schema for message-set messages, whose content is unknown fields plus an extension field set
 * when the default instance is a BaseClient. parseInto reads the wire format into UnknownFields,
 * and serializeTo writes those entries back in the same group layout. computeSerializedSize gives
 * the matching byte count and caches the unknown-field part.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class MessageSchema2 implements MessageSchema {
   public final boolean hasExtensions;
   public final ProtoMessage defaultInstance;
   public final UnknownFieldsHandler schema;

   public MessageSchema2(UnknownFieldsHandler schema, ProtoMessage defaultInstance) {
      ExtensionSupport extensionSupport = ExtensionSupports.INSTANCE;
      this.schema = schema;
      // Decided once from the default instance; hashing, equality, merging and size counting
      // include the extension set only when this is true.
      this.hasExtensions = defaultInstance instanceof BaseClient;
      this.defaultInstance = defaultInstance;
   }

   @Override
   public final int getSerializedSize(ProtoBase message) {
      // Returns a hash code, not a size: the unknown fields' hash, or fieldsHash + hash * 53 when
      // extensions exist; hashes 2 and 5 give 5 + 106 = 111.
      int hash = message.unknownFields.hashCode();
      return this.hasExtensions?((BaseClient)message).client.fields.hashCode() + hash * 53:hash;
   }

   @Override
   public final boolean equalsMessages(ProtoBase first, ProtoBase second) {
      // Extension sets are compared only when the unknown fields already match and hasExtensions
      // is set.
      return !first.unknownFields.equals(second.unknownFields)?false:(this.hasExtensions?((BaseClient)first).client.equals(((BaseClient)second).client):true);
   }

   @Override
   public final Object newInstance() {
      ProtoMessage instance = this.defaultInstance;
      // A ProtoBase default answers request 4 with a new empty message (ConfigMessage2 maps it to
      // its case 3); other defaults build through request 5's builder.
      return instance instanceof ProtoBase?(ProtoBase)((ProtoBase)instance).invokeMethod(4, null):((ProtoBuilder)((ProtoBase)instance).invokeMethod(5, null)).buildMessage();
   }

   @Override
   public final boolean isInitialized(Object message) {
      return ((BaseClient)message).client.isInitialized();
   }

   @Override
   public final void makeImmutable(Object message) {
      this.schema.getClass();
      UnknownFields unknownFields = ((ProtoBase)message).unknownFields;
      if(unknownFields.mutable) {
         unknownFields.mutable = false;
      }

      ExtensionSupport extensionSupport = ExtensionSupports.INSTANCE;
      ((BaseClient)message).client.makeImmutable();
   }

   @Override
   public final void merge(Object message, Object other) {
      SchemaHelpers.mergeUnknownFields(message, other);
      if(this.hasExtensions) {
         ExtensionSupport extensionSupport = ExtensionSupports.INSTANCE;
         SchemaHelpers.mergeExtensions(message, other);
      }

   }

   @Override
   public final void parseInto(Object message, byte[] data, int position, int limit, DecodeState state) throws ProtoParseException {
      ProtoBase protoMessage = (ProtoBase)message;
      UnknownFields unknownFields = protoMessage.unknownFields;
      // The shared DEFAULT must never be written to, so a message still pointing at it gets its
      // own UnknownFields before anything is stored.
      if(unknownFields == UnknownFields.DEFAULT) {
         unknownFields = UnknownFields.newInstance();
         protoMessage.unknownFields = unknownFields;
      }

      BaseClient extendable = (BaseClient)message;
      FieldSet2 extensions = extendable.client;
      // A frozen extension set is replaced by a clone, so parsing never changes the frozen one.
      if(extensions.immutable) {
         extendable.client = extensions.clone();
      }

      while(position < limit) {
         position = ProtoDecoders.readVarint(data, position, state);
         int tag = state.intValue;
         ProtoMessage instance = this.defaultInstance;
         // Tag 11 is field 1 with wire type 3 (1 << 3 | 3), which opens a message-set item. Other
         // length-delimited fields (wire type 2) are kept as unknown fields, and the rest are
         // skipped.
         if(tag != 11) {
            if((tag & 7) == 2) {
               ExtensionKey key = new ExtensionKey(instance, tag >>> 3);
               ExtensionInfo extension = (ExtensionInfo)Collections.EMPTY_MAP.get(key);
               position = ProtoDecoders.readUnknownField(tag, data, position, limit, unknownFields, state);
               continue;
            }

            position = ProtoDecoders.skipField(tag, data, position, limit, state);
            continue;
         }

         // message-set item: type id in field 2, payload in field 3, until the end-group tag
         ByteString payload = null;
         int typeId = 0;

         while(position < limit) {
            position = ProtoDecoders.readVarint(data, position, state);
            int itemTag = state.intValue;
            int fieldNumber = itemTag >>> 3;
            int wireType = itemTag & 7;
            // Field 2 as a varint gives the type id, and field 3 as bytes gives the payload. A
            // repeated field 3 overwrites the earlier payload, and a missing type id stays 0.
            if(fieldNumber != 2) {
               if(fieldNumber == 3 && wireType == 2) {
                  position = ProtoDecoders.readBytes(data, position, state);
                  payload = (ByteString)state.objectValue;
                  continue;
               }
            } else if(wireType == 0) {
               position = ProtoDecoders.readVarint(data, position, state);
               typeId = state.intValue;
               ExtensionKey key = new ExtensionKey(instance, typeId);
               ExtensionInfo extension = (ExtensionInfo)Collections.EMPTY_MAP.get(key);
               continue;
            }

            // Tag 12 is field 1 with wire type 4 (1 << 3 | 4), which closes the item; if the data
            // runs out first, the item ends at the limit.
            if(itemTag == 12) {
               break;
            }

            position = ProtoDecoders.skipField(itemTag, data, position, limit, state);
         }

         if(payload != null) {
            // The payload is stored under a tag built from the type id: type id 5 gives 5 << 3 | 2
            // = 42. An item without a payload is dropped.
            unknownFields.storeField(typeId << 3 | 2, payload);
         }
      }

      // Parsing has to stop exactly at limit; any other end position is reported as a parse
      // failure through ThrowHelper2.
      if(position == limit) {
         return;
      }

      ThrowHelper2.throwChecked("Failed to parse the message.");
   }

   @Override
   public final void serializeTo(Object message, ActionDispatcher output) {
      Iterator iterator = ((BaseClient)message).client.iterator();
      if(iterator.hasNext()) {
         ((ExtensionDescriptor2)((Map.Entry)iterator.next()).getKey()).getClass();
         throw null;
      }

      UnknownFields unknownFields = ((ProtoBase)message).unknownFields;

      for(int i = 0; i < unknownFields.count; ++i) {
         // Shifting right by 3 undoes parseInto's typeId << 3 | 2, so stored tag 42 gives back
         // type id 5.
         int typeId = unknownFields.tags[i] >>> 3;
         Object value = unknownFields.objects[i];
         boolean isBytes = value instanceof ByteString;
         CodedWriter writer = (CodedWriter)output.target;
         if(isBytes) {
            ByteString payload = (ByteString)value;
            writer.writeRawVarint(11);
            writer.writeUInt32(2, typeId);
            writer.writeBytes(3, payload);
            writer.writeRawVarint(12);
         } else {
            ProtoMessage nested = (ProtoMessage)value;
            writer.writeRawVarint(11);
            writer.writeUInt32(2, typeId);
            // 26 is field 3 with wire type 2 (3 << 3 | 2). A nested message is written as this
            // tag, its serialized length and its bytes, matching what writeBytes produces for a
            // ByteString.
            writer.writeRawVarint(26);
            ProtoBase nestedMessage = (ProtoBase)nested;
            writer.writeRawVarint(nestedMessage.serializedSize());
            nestedMessage.writeTo(writer);
            writer.writeRawVarint(12);
         }
      }
   }

   @Override
   public final int computeSerializedSize(ProtoMessage message) {
      UnknownFields unknownFields = ((ProtoBase)message).unknownFields;
      int size = unknownFields.memoizedSize;
      int index = 0;
      // -1 marks an empty cache. The unknown-field part is computed once and kept in memoizedSize,
      // while the extension part is recounted on every call.
      if(size == -1) {
         size = 0;

         for(int i = 0; i < unknownFields.count; ++i) {
            int typeId = unknownFields.tags[i] >>> 3;
            ByteString payload = (ByteString)unknownFields.objects[i];
            // varintSize(8) is the size of a field 1 tag and is counted twice, once for the start
            // tag and once for the end tag. 16 and 24 are the tags of fields 2 and 3, each one
            // byte long.
            int startTagSize = CodedWriter.varintSize(8);
            int typeIdTagSize = CodedWriter.varintSize(16);
            int typeIdSize = CodedWriter.varintSize(typeId) + typeIdTagSize;
            int payloadTagSize = CodedWriter.varintSize(24);
            int payloadSize = payload.size();
            size = SizeMath.sum(startTagSize + startTagSize, typeIdSize, LengthMath.withLength(payloadSize, payloadSize, payloadTagSize), size);
         }

         unknownFields.memoizedSize = size;
      }

      if(this.hasExtensions) {
         SortedFieldMap fields = ((BaseClient)message).client.fields;
         int arraySize = fields.arraySize;
         int extensionsSize = 0;

         // Extension entries are split between the sorted array and the overflow map, so both have
         // to be walked.
         for(; index < arraySize; ++index) {
            extensionsSize += FieldSet2.entrySize(fields.entryAt(index));
         }

         Iterator iterator = fields.overflowEntries().iterator();

         while(iterator.hasNext()) {
            extensionsSize += FieldSet2.entrySize((Map.Entry)iterator.next());
         }

         size += extensionsSize;
      }

      return size;
   }
}

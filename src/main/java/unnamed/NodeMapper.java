/*
 * A single Function whose behaviour is fixed by the kind byte chosen at construction; apply
 * switches on it to perform one of many small conversions. These include DOM queries on OwnedNode
 * values (attributes, siblings, children, names, parent, fragment creation), Map.Entry key or
 * value extraction, random UUID bytes, a new WeakHashMap, UTC date formatting, and field reads
 * from holder types. Cases that use a cursor release it before returning. Each case casts value to
 * the type it expects, so a kind paired with the wrong input throws ClassCastException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.stream.Stream;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class NodeMapper implements Function {
   public final byte kind;

   /**
    * The owner argument is ignored, and kind 18 is fixed, so every apply returns a fresh
    * WeakHashMap.
    */
   public NodeMapper(CacheHolder owner) {
      this.kind = 18;
   }

   public NodeMapper(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(Object value) {
      byte kind = this.kind;
      switch (kind) {
         case 0:
            // Counts the set bits, for example 7 gives 3; a null value throws on unboxing.
            return Integer.bitCount((Integer)value);
         case 1:
            return (String)((Map.Entry)value).getValue();
         case 2:
            return (String)((Map.Entry)value).getKey();
         case 3:
            return null;
         case 4: {
            OwnedNode node = (OwnedNode)value;
            boolean result = false;
            // Only kind 1 nodes are checked; every other kind reports false without opening a
            // cursor.
            if (node.kind() == 1) {
               DomCursor cursor = node.cursor();
               result = cursor.current.hasAttributes();
               cursor.release();
            }
            return result;
         }
         case 5:
            return DomOps.nextSibling((OwnedNode)value);
         case 6: {
            OwnedNode node = (OwnedNode)value;
            int index = 0;
            // Kinds 3, 4, 7 and 8 give index 0. Kinds 5, 6, 10 and 12 raise through
            // NotImplemented. All others are counted.
            switch (node.kind()) {
               case 3:
               case 4:
               case 7:
               case 8:
                  break;
               case 5:
                  NotImplemented.raise("Not impl");
                  return null;
               case 6:
               case 10:
               case 12:
                  NotImplemented.raise("Not impl");
                  return null;
               default: {
                  CountedNode counted = (CountedNode)node;
                  counted.ensureCount();
                  index = counted.count();
                  // With fewer than 2, the count itself (0 or 1) is returned as the index.
                  if (index < 2) {
                     break;
                  }
                  DomLocale locale = node.locale();
                  int first = locale.primary.position(node, 0);
                  int second = locale.secondary.position(node, 0);
                  // The indexer whose position is smaller, or the primary one on a tie, supplies
                  // the index. On a tie the two indexers swap, so the next tied call uses the
                  // other one. For example, with a count of 5 and both positions at 2, the primary
                  // gives the index and then becomes secondary.
                  index = first <= second ? locale.primary.index(node) : locale.secondary.index(node);
                  if (first == second) {
                     NodeIndexer swap = locale.primary;
                     locale.primary = locale.secondary;
                     locale.secondary = swap;
                  }
                  break;
               }
            }
            return index;
         }
         case 7:
            return DomOps.getNodeName((OwnedNode)value);
         case 8: {
            OwnedNode node = (OwnedNode)value;
            Object result = null;
            switch (node.kind()) {
               case 3:
               case 4:
               case 7:
               case 8:
                  break;
               case 5:
                  NotImplemented.raise("Not impl");
                  break;
               case 6:
               case 10:
               case 12:
                  NotImplemented.raise("Not impl");
                  break;
               default: {
                  DomCursor cursor = node.cursor();
                  ChildEntry entry;
                  // A node that is not a container is moved to its end and takes its first entry.
                  // A container steps to its first child, and that child is the result when no
                  // entry follows it.
                  if (!cursor.current.isContainer()) {
                     cursor.moveToEnd();
                     entry = cursor.firstEntry();
                  } else {
                     cursor.moveTo(cursor.current.firstChild, 0);
                     OwnedNode found = cursor.node();
                     cursor.advance();
                     entry = cursor.firstEntry();
                     if (entry == null) {
                        result = found;
                     }
                  }
                  // The chain is walked to its final entry, so the result is the last one reached,
                  // not the first.
                  if (result == null && entry != null) {
                     // Follow the chain to its last entry.
                     while (entry.next != null) {
                        entry = entry.next;
                     }
                     result = entry;
                  }
                  cursor.release();
                  result = (Node)result;
                  break;
               }
            }
            return result;
         }
         case 9:
            return DomOps.getParentNode((OwnedNode)value);
         case 10: {
            DomCursor cursor = ((OwnedNode)value).cursor();
            int count = 0;
            // Counts only the siblings after this node; a node with none gives 0.
            while (cursor.toNextSibling()) {
               count++;
            }
            cursor.release();
            return count;
         }
         case 11: {
            OwnedNode child;
            // Returns the first child of kind 1 cast to Element, or null when no child has that
            // kind.
            for (Node node = DomOps.firstChild((OwnedNode)value); node != null; node = DomOps.nextSibling(child)) {
               child = (OwnedNode)node;
               if (child.kind() == 1) {
                  return (Element)node;
               }
            }
            return null;
         }
         case 12:
            return DomOps.getAttributes((OwnedNode)value);
         case 13: {
            // The new fragment comes from a fresh cursor on the node's locale; value only supplies
            // that locale.
            DomCursor cursor = ((OwnedNode)value).locale().newCursor();
            cursor.createFragment();
            OwnedNode fragment = cursor.node();
            cursor.release();
            return (DocumentFragment)fragment;
         }
         case 14:
            return DomOps.getOwnerDocument((OwnedNode)value);
         case 15:
            return DomOps.getNamespaceUri((OwnedNode)value);
         case 16:
            return DomOps.firstChild((OwnedNode)value);
         case 17: {
            UUID uuid = UUID.randomUUID();
            // The 16 bytes are big-endian, the ByteBuffer default, with the most significant half
            // first.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.putLong(uuid.getMostSignificantBits());
            buffer.putLong(uuid.getLeastSignificantBits());
            return new UuidBytes(buffer.array());
         }
         case 18:
            return new WeakHashMap<>();
         case 19:
            return new StringHolder((String)value);
         case 20:
            // Wraps the text in double quotes without escaping any quotes inside it.
            return PrinterUtils.concat3("\"", (String)value, "\"");
         case 21:
            return ((MemberField)value).resolve();
         case 22:
            return Stream.of((String[])value);
         case 23: {
            Date date = (Date)value;
            // A new formatter on each call means no SimpleDateFormat is shared between calls. The
            // Z is a literal, which matches because the zone is set to UTC; a Date at epoch 0
            // gives 1970-01-01T00:00:00Z.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            format.setTimeZone(LocaleTimeZoneUtils.UTC_ZONE);
            return format.format(date);
         }
         case 24:
            return ((ValueHolder)value).value;
         case 25:
            return ((ValueHolder)value).toString();
         case 26:
            return ((MixedValue)value).objectValue;
         case 27:
            // Narrows numericValue to int. Any kind above 28 takes the same path through default.
            return (int)((MixedValue)value).numericValue;
         case 28:
            return ((MixedValue)value).objectValue;
         default:
            return (int)((MixedValue)value).numericValue;
      }
   }
}

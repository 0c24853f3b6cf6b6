/*
 * Keeps a kind code plus two object slots and an int, and gives them a different meaning for each
 * role: barcode printing, item lists, complex colors and gradients loaded from XML, HTTP status
 * lines, transport stream timestamp search, image tinting, flat key/value arrays, a cursor-based
 * sparse lookup and input handling. Each constructor sets kind and fills the slots with the types
 * one role needs. The methods for that role cast the slots back to those types, so calling a
 * method meant for another role can fail with a ClassCastException. toString and equals switch on
 * kind to pick the right behaviour.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One class serves many roles. Which methods make sense depends on the constructor that built the
 * instance, because that constructor decides what primary, secondary and index hold.
 */
public final class TypedHolder implements AppendableSequence, DigestParams, ResultListener4 {
   public static final NamedProperty[] EMPTY_ENTRIES = new NamedProperty[0];
   // Selects which role this holder plays; the meaning of primary, secondary and index depends on it.
   public final byte kind;
   public Object primary;
   public Object secondary;
   /**
    * Int slot whose meaning depends on kind: a pair count, a search cursor, a stream pid, the
    * paper width, an HTTP status code, a port or a maximum input length.
    */
   public int index;

   /**
    * Builds a barcode print element from header attributes. Height defaults to 10, width to 0,
    * text position to 2 and type to ean13. A bad number or an unknown type raises
    * PrinterStateException, and bad upce data raises PrinterFormatException.
    */
   public TypedHolder(ReceiptTextBuilder receipt, String headerPosition, Hashtable attributes, String barcodeData) throws PrinterFormatException, PrinterStateException {
      this.kind = 12;
      // Walks the receipt's holder chain down to the printer settings, which supply the paper
      // width and are handed to every barcode.
      PrinterSettings settings = (PrinterSession)((OptionCallback)((HolderBox)receipt.holder).value).providers;
      barcodeData = barcodeData.trim();
      // Any position other than "C" or "R" falls back to left alignment. writeTo sends these
      // alignment bytes before the barcode.
      this.secondary = PrinterCommands.ALIGN_LEFT;
      if (headerPosition.equals("C")) {
         this.secondary = PrinterCommands.ALIGN_CENTER;
      } else if (headerPosition.equals("R")) {
         this.secondary = PrinterCommands.ALIGN_RIGHT;
      }

      // Keeps the paper width in index for this print element.
      this.index = settings.paperWidth;
      float barHeight = 10.0F;
      if (attributes.containsKey("height")) {
         String barHeightAttr = (String)attributes.get("height");
         if (barHeightAttr == null) {
            throw new PrinterStateException("Invalid barcode attribute: height");
         }

         try {
            barHeight = Float.parseFloat(barHeightAttr);
         } catch (NumberFormatException e) {
            throw new PrinterStateException("Invalid barcode height value");
         }
      }

      float barWidth = 0.0F;
      if (attributes.containsKey("width")) {
         String barWidthAttr = (String)attributes.get("width");
         if (barWidthAttr == null) {
            throw new PrinterStateException("Invalid barcode attribute: width");
         }

         try {
            barWidth = Float.parseFloat(barWidthAttr);
         } catch (NumberFormatException e) {
            throw new PrinterStateException("Invalid barcode width value");
         }
      }

      // Any text value other than "none" (0) or "above" (1) keeps the default 2, so "below" or a
      // misspelled value also gives 2.
      int textPosition = 2;
      if (attributes.containsKey("text")) {
         String textPositionAttr = (String)attributes.get("text");
         if (textPositionAttr == null) {
            throw new PrinterStateException("Invalid barcode attribute: text");
         }

         if (textPositionAttr.equals("none")) {
            textPosition = 0;
         } else if (textPositionAttr.equals("above")) {
            textPosition = 1;
         }
      }

      // An absent type attribute means ean13. A present one must match one of the cases below
      // exactly.
      String barcodeType = "ean13";
      if (attributes.containsKey("type")) {
         barcodeType = (String)attributes.get("type");
         if (barcodeType == null) {
            throw new PrinterStateException("Invalid barcode attribute : type");
         }
      }

      // the second argument is the barcode system code sent with the GS k command
      switch(barcodeType) {
      case "39":
         this.primary = new SymbolBarcode(settings, 69, barcodeData, barWidth, barHeight, textPosition, (byte)1);
         break;
      case "128":
         this.primary = new SymbolBarcode(settings, 73, barcodeData, barWidth, barHeight, textPosition, (byte)0);
         break;
      case "ean8":
         this.primary = new NumericBarcode(settings, 68, barcodeData, barWidth, barHeight, textPosition, (byte)1);
         break;
      case "upca":
         this.primary = new NumericBarcode(settings, 65, barcodeData, barWidth, barHeight, textPosition, (byte)2);
         break;
      // upce needs at least six characters and only the first six are kept. For example "01234567"
      // becomes "012345", while "01234" is rejected as too short.
      case "upce": {
         Barcode barcode = new SymbolBarcode(settings, 66, barcodeData, barWidth, barHeight, textPosition, (byte)2);
         if (barcode.data.length() < 6) {
            throw new PrinterFormatException("Code is too short for the barcode type.");
         }

         try {
            barcode.data = barcode.data.substring(0, 6);

            // every one of the six characters has to be a digit
            for(int i = 0; i < 6; ++i) {
               Integer.parseInt(barcode.data.substring(i, i + 1), 10);
            }
         } catch (NumberFormatException e) {
            e.fillInStackTrace();
            throw new PrinterFormatException("Invalid barcode number");
         }

         this.primary = barcode;
         break;
      }
      case "ean13":
         this.primary = new NumericBarcode(settings, 67, barcodeData, barWidth, barHeight, textPosition, (byte)0);
         break;
      // An unlisted type, such as "qr", is rejected here rather than reaching the printer.
      default:
         throw new PrinterStateException("Invalid barcode attribute : type");
      }
   }

   /**
    * Pairs each item with its injected value and, when configs is given, the config at the same
    * position, so configs must have at least as many entries as the list. The result is a kind 5
    * holder whose toString delegates to the list.
    */
   public static TypedHolder fromItems(AnnotationIntrospectorBase introspector, ItemList items, ItemConfig[] configs) {
      int size = items.size();
      TaggedHolder2[] holders = new TaggedHolder2[size];

      for(int i = 0; i < size; ++i) {
         Item item = items.get(i);
         InjectValue value = introspector.findInjectValue(item);
         holders[i] = new TaggedHolder2(item, configs == null ? null : configs[i], value, (byte)7, false);
      }

      return new TypedHolder(items, holders, size, (byte)5);
   }

   /**
    * Inflates a complex color resource. A selector root gives a ColorStateList in secondary, and a
    * gradient root gives a Shader in primary. Any other root tag throws.
    */
   public static TypedHolder fromXmlResource(Resources res, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
      XmlPullParser parser = res.getXml(resId);
      AttributeSet attrs = Xml.asAttributeSet(parser);

      int type;
      // Skips events until the first start tag (2) or the end of the document (1). A document with
      // no elements ends here with "No start tag found".
      do {
         type = parser.next();
      } while(type != 2 && type != 1);

      if (type != 2) {
         throw new XmlPullParserException("No start tag found");
      }

      String name = parser.getName();
      if (!name.equals("gradient")) {
         if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
         }

         ColorStateList colors = ColorListLoader.inflate(res, parser, attrs, theme);
         // For a selector, primary stays null and index holds the list's default color.
         return new TypedHolder(null, colors, colors.getDefaultColor(), (byte)4);
      }

      String gradientName = parser.getName();
      if (!gradientName.equals("gradient")) {
         throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
      }

      // Each gradient attribute is read from the styled array only when the parser reports it in
      // the android namespace. Otherwise it defaults to 0 or 0.0.
      TypedArray a = StyleUtils.obtainAttributes(res, theme, attrs, BaseTertiaryEntityManager.GRADIENT);
      float startX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? a.getFloat(8, 0.0F) : 0.0F;
      float startY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? a.getFloat(9, 0.0F) : 0.0F;
      float endX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? a.getFloat(10, 0.0F) : 0.0F;
      float endY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? a.getFloat(11, 0.0F) : 0.0F;
      float centerX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? a.getFloat(3, 0.0F) : 0.0F;
      float centerY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? a.getFloat(4, 0.0F) : 0.0F;
      int gradientType = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? a.getInt(2, 0) : 0;
      int startColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? a.getColor(0, 0) : 0;
      // Decides whether the fallback gradient uses three stops or two when no item children are
      // present.
      boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
      int centerColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? a.getColor(7, 0) : 0;
      int endColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? a.getColor(1, 0) : 0;
      int tileMode = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? a.getInt(6, 0) : 0;
      float gradientRadius = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? a.getFloat(5, 0.0F) : 0.0F;
      a.recycle();

      // Only item tags directly under the gradient are collected. The loop stops at the end of the
      // document or at the end tag that closes the gradient, which is shallower than innerDepth.
      int innerDepth = parser.getDepth() + 1;
      ArrayList<Float> offsetSet = new ArrayList<>(20);
      ArrayList<Integer> colorSet = new ArrayList<>(20);

      while(true) {
         int next = parser.next();
         if (next == 1) {
            break;
         }

         int depth = parser.getDepth();
         if (depth < innerDepth && next == 3) {
            break;
         }

         // 2 is a start tag. Nested elements deeper than the direct children are ignored.
         if (next == 2 && depth <= innerDepth && parser.getName().equals("item")) {
            TypedArray item = StyleUtils.obtainAttributes(res, theme, attrs, BaseTertiaryEntityManager.GRADIENT_ITEM);
            boolean hasColor = item.hasValue(0);
            boolean hasOffset = item.hasValue(1);
            // Each item must carry both a color and an offset; an item missing either throws
            // instead of getting a default.
            if (!hasColor || !hasOffset) {
               throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
            }

            int color = item.getColor(0, 0);
            float offset = item.getFloat(1, 0.0F);
            item.recycle();
            colorSet.add(color);
            offsetSet.add(offset);
         }
      }

      CharsetSpec spec = null;
      // When item children exist, they replace startColor, centerColor and endColor entirely.
      if (colorSet.size() > 0) {
         spec = new CharsetSpec(colorSet, offsetSet);
      }

      if (spec == null) {
         if (hasCenterColor) {
            spec = new CharsetSpec(startColor, centerColor, endColor);
         } else {
            spec = new CharsetSpec(startColor, endColor);
         }
      }

      Shader shader;
      // Type 1 is radial, 2 is sweep and any other value is linear. Tile mode 1 maps to REPEAT, 2
      // to MIRROR, and anything else to CLAMP.
      switch(gradientType) {
      case 1:
         // A radial gradient with a missing or non-positive radius is rejected, since
         // gradientRadius defaults to 0.
         if (gradientRadius <= 0.0F) {
            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
         }

         shader = new RadialGradient(centerX, centerY, gradientRadius, (int[])spec.first, (float[])spec.second, tileMode != 1 ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT);
         break;
      case 2:
         // A sweep gradient takes no tile mode, so tileMode is ignored for this type.
         shader = new SweepGradient(centerX, centerY, (int[])spec.first, (float[])spec.second);
         break;
      default:
         shader = new LinearGradient(startX, startY, endX, endY, (int[])spec.first, (float[])spec.second, tileMode != 1 ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT);
      }

      // The gradient result has no ColorStateList, so isStateful returns false for it.
      return new TypedHolder(shader, null, 0, (byte)4);
   }

   /**
    * Parses "HTTP/1.x CODE MESSAGE" or "ICY CODE MESSAGE". For "HTTP/1.1 200 OK": the code starts
    * at 9, the minor version is 1, the code is 200, and the message is "OK". For "HTTP/1.1 404"
    * there is nothing after the code, so the message is "".
    */
   public static TypedHolder parseStatusLine(String statusLine) throws ProtocolException {
      HttpProtocol protocol = HttpProtocol.HTTP_1_0;
      int codeStart;
      if (statusLine.startsWith("HTTP/1.")) {
         codeStart = 9;
         // Position 8 must be the space after "HTTP/1.x". The length check keeps charAt(8) in
         // range.
         if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
         }

         // Subtracting 48 turns the digit character into its value: '0' stays HTTP/1.0, '1'
         // becomes HTTP/1.1, and any other character is rejected.
         int minorVersion = statusLine.charAt(7) - 48;
         if (minorVersion != 0) {
            if (minorVersion != 1) {
               throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }

            protocol = HttpProtocol.HTTP_1_1;
         }
      } else {
         if (!statusLine.startsWith("ICY ")) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
         }

         codeStart = 4;
      }

      int codeEnd = codeStart + 3;
      // The line must hold the full three-character code. "ICY 20", for example, is too short.
      if (statusLine.length() < codeEnd) {
         throw new ProtocolException("Unexpected status line: ".concat(statusLine));
      }

      int code;
      try {
         code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
      } catch (NumberFormatException e) {
         throw new ProtocolException("Unexpected status line: ".concat(statusLine));
      }

      String message;
      if (statusLine.length() > codeEnd) {
         // Text after the code must be separated by a space, so "HTTP/1.1 2000" is rejected.
         if (statusLine.charAt(codeEnd) != ' ') {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
         }

         message = statusLine.substring(codeStart + 4);
      } else {
         message = "";
      }

      // Kind 15 lets toString rebuild the line from the protocol, the code and the message.
      return new TypedHolder(protocol, code, message, (byte)15);
   }

   @Override
   public AppendableSequence writeTo(PrinterCommands printerCommands) {
      byte[] b = (byte[])this.secondary;
      BaseConnection printer = printerCommands.printer;
      if (printer.isConnected()) {
         printer.append(b);
      }

      Barcode barcode = (Barcode)this.primary;
      printer = printerCommands.printer;
      if (!printer.isConnected()) {
         return this;
      } else {
         String data = barcode.data;
         int length = barcode.dataLength();
         byte[] b1 = new byte[length + 4];
         // 29 is GS and 107 is 'k'. The barcode type and the data length follow in the same
         // header.
         byte[] header = new byte[]{29, 107, (byte)barcode.type, (byte)length};
         System.arraycopy(header, 0, b1, 0, 4);

         for(int i = 0; i < length; ++i) {
            // Each character is narrowed to its low eight bits, so only single-byte characters
            // reach the printer unchanged.
            b1[i + 4] = (byte)data.charAt(i);
         }

         printer.append(new byte[]{29, 72, (byte)barcode.textPosition});
         printer.append(new byte[]{29, 119, (byte)barcode.width});
         printer.append(new byte[]{29, 104, (byte)barcode.height});
         printer.append(b1);
         return this;
      }
   }

   @Override
   public SeekResult searchForTimestamp(PeekableInput peekableInput, long targetTimeUs) {
      long initialInputPosition = peekableInput.getPosition();
      int bytesToSearch = (int)Math.min(112800L, peekableInput.getLength() - initialInputPosition);
      ByteHolder buffer = (ByteHolder)this.secondary;
      buffer.reset(bytesToSearch);
      peekableInput.writeBuffer(0, buffer.data, bytesToSearch);
      int endOfPacketPosition = buffer.limit;
      long endOfLastPacketPosition = -1L;
      long startOfPacketPosition = -1L;
      // This sentinel means no timestamp has been seen yet. It is also what readPcrFromPacket
      // returns for a packet without one.
      long lastFrameTimestampUs = -9223372036854775807L;

      while(buffer.bytesLeft() >= 188) {
         byte[] data = buffer.data;

         // skip ahead to the next sync byte
         int startOfPacket;
         for(startOfPacket = buffer.position; startOfPacket < endOfPacketPosition && data[startOfPacket] != 71; ++startOfPacket) {
         }

         // A packet that would run past the data read stops the scan, so a partial trailing packet
         // is never parsed.
         int endOfPacket = startOfPacket + 188;
         if (endOfPacket > endOfPacketPosition) {
            break;
         }

         long pesTimestamp = TsPacketUtil.readPcrFromPacket(buffer, startOfPacket, this.index);
         if (pesTimestamp != -9223372036854775807L) {
            long ptsTimeUs = ((Timestamp2)this.primary).adjustTsTimestamp(pesTimestamp);
            if (ptsTimeUs > targetTimeUs) {
               if (lastFrameTimestampUs == -9223372036854775807L) {
                  return new SeekResult(-1, ptsTimeUs, initialInputPosition);
               }

               return new SeekResult(0, -9223372036854775807L, initialInputPosition + startOfPacketPosition);
            }

            lastFrameTimestampUs = ptsTimeUs;
            // With a target of 5000000 and a timestamp of 4950000, 4950000 + 100000 exceeds the
            // target, so this packet is returned as close enough.
            if (100000L + lastFrameTimestampUs > targetTimeUs) {
               return new SeekResult(0, -9223372036854775807L, initialInputPosition + (long)startOfPacket);
            }

            startOfPacketPosition = (long)startOfPacket;
         }

         // Advances by a whole packet whether or not it carried a timestamp.
         // endOfLastPacketPosition marks where a -2 result points.
         buffer.setPosition(endOfPacket);
         endOfLastPacketPosition = (long)endOfPacket;
      }

      if (lastFrameTimestampUs != -9223372036854775807L) {
         return new SeekResult(-2, lastFrameTimestampUs, initialInputPosition + endOfLastPacketPosition);
      }

      return SeekResult.NO_TIMESTAMP_IN_RANGE;
   }

   /**
    * Keyed by property name, so adding a name already present replaces its value but keeps its
    * original position in iteration order.
    */
   public void addProperty(NamedProperty property) {
      ((LinkedHashMap)this.primary).put(property.name, property);
   }

   /**
    * Fixes the current drawable, then tints it for the view's drawable state when a TintInfo is
    * stored in secondary. The ImageView constructor leaves secondary null, so no tint is applied
    * until one is set.
    */
   public void applyImageTint() {
      ImageView view = (ImageView)this.primary;
      Drawable drawable = view.getDrawable();
      if (drawable != null) {
         TintHelper.fixDrawable(drawable);
      }

      if (drawable != null) {
         TintInfo tint = (TintInfo)this.secondary;
         if (tint != null) {
            int[] drawableState = view.getDrawableState();
            PorterDuff.Mode mode = DrawableTints.DEFAULT_MODE;
            ResourceTints.tintDrawable(drawable, tint, drawableState);
         }
      }
   }

   /**
    * When failOnDuplicate is true, any duplicate recorded in secondary throws instead of returning
    * a lookup. The check is repeated after Lookup.create, which is given this holder, so a value
    * placed in secondary during that call also throws.
    */
   public Lookup build(boolean failOnDuplicate) {
      if (failOnDuplicate) {
         UnsynchronizedBuffer duplicate = (UnsynchronizedBuffer)this.secondary;
         if (duplicate != null) {
            throw duplicate.toException();
         }
      }

      Lookup lookup = Lookup.create(this.index, (Object[])this.primary, this);
      if (failOnDuplicate) {
         UnsynchronizedBuffer duplicate = (UnsynchronizedBuffer)this.secondary;
         if (duplicate != null) {
            throw duplicate.toException();
         }
      }

      return lookup;
   }

   @Override
   public boolean equals(Object o) {
      switch(this.kind) {
      case 3: {
         int length = this.index;
         if (o != this) {
            if (!TypeChecks.isInstance(o, (Class)this.primary) || Array.getLength(o) != length) {
               return false;
            }

            for(int i = 0; i < length; ++i) {
               Object element = Array.get(this.secondary, i);
               Object other = Array.get(o, i);
               if (element != other && (element == null || !element.equals(other))) {
                  return false;
               }
            }
         }

         return true;
      }
      default:
         return super.equals(o);
      }
   }

   /**
    * Returns the value for the greatest key not above key, or the first entry when key is below
    * all keys. The cursor in index is kept between calls, so nearby keys need few steps. With keys
    * 0, 10 and 20 and the cursor at 0, key 15 moves the cursor to 10; a later key 5 moves it back
    * to 0.
    */
   public Object findValue(int key) {
      SparseArray values = (SparseArray)this.primary;
      // -1 is the starting value set by the ValueSource constructor; it becomes the first position
      // before any scan.
      if (this.index == -1) {
         this.index = 0;
      }

      while(this.index > 0 && key < values.keyAt(this.index)) {
         --this.index;
      }

      while(this.index < values.size() - 1 && key >= values.keyAt(this.index + 1)) {
         ++this.index;
      }

      return values.valueAt(this.index);
   }

   /**
    * Only a ColorStateList result can be stateful. A holder with a shader reports false even if a
    * list is also stored.
    */
   public boolean isStateful() {
      if ((Shader)this.primary == null) {
         ColorStateList colors = (ColorStateList)this.secondary;
         if (colors != null && colors.isStateful()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Reads ImageView attributes. The drawable from attribute 1 is loaded only when the view has
    * none yet, and the tint list (2) and tint mode (3) are applied only when present. The
    * attribute array is released in finally even if loading a drawable throws.
    */
   public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      ImageView view = (ImageView)this.primary;
      Context context = view.getContext();
      int[] styleable = AttrIds.IMAGE_VIEW;
      TaggedHolder2 tintArray = TaggedHolder2.obtain(context, attrs, styleable, defStyleAttr);
      TypedArray array = (TypedArray)tintArray.primary;
      ViewHelper.saveAttributeData(view, view.getContext(), styleable, attrs, (TypedArray)tintArray.primary, defStyleAttr);

      try {
         Drawable drawable = view.getDrawable();
         if (drawable == null) {
            int resourceId = array.getResourceId(1, -1);
            if (resourceId != -1) {
               drawable = DrawableLoader.load(view.getContext(), resourceId);
               if (drawable != null) {
                  view.setImageDrawable(drawable);
               }
            }
         }

         if (drawable != null) {
            TintHelper.fixDrawable(drawable);
         }

         if (array.hasValue(2)) {
            view.setImageTintList(tintArray.getColorStateList(2));
         }

         if (array.hasValue(3)) {
            view.setImageTintMode(TintHelper.parseTintMode(array.getInt(3, -1), null));
         }
      } finally {
         tintArray.recycle();
      }
   }

   /**
    * Stores pairs flat: key at 2n and value at 2n+1, with index as the pair count n. For example,
    * with three pairs stored, the fourth needs 8 slots, so an array of 6 grows before the key goes
    * into slot 6 and the value into slot 7.
    */
   public void put(Object key, Object value) {
      int needed = (this.index + 1) * 2;
      Object[] entries = (Object[])this.primary;
      if (needed > entries.length) {
         this.primary = Arrays.copyOf(entries, ArraySizes.expandedCapacity(entries.length, needed));
      }

      // Runs after any growth, so rejected pairs can still leave the array enlarged, but the count
      // is unchanged.
      EntryChecks.checkNotNull(key, value);
      Object[] current = (Object[])this.primary;
      int size = this.index;
      int offset = size * 2;
      current[offset] = key;
      current[offset + 1] = value;
      this.index = size + 1;
   }

   @Override
   public int length() {
      return this.index;
   }

   /**
    * Grows the array once for the whole set before adding, so the put calls inside the loop do not
    * need to grow it again.
    */
   public void putAll(Set set) {
      if (set != null) {
         int size = this.index;
         int needed = (set.size() + size) * 2;
         Object[] entries = (Object[])this.primary;
         if (needed > entries.length) {
            this.primary = Arrays.copyOf(entries, ArraySizes.expandedCapacity(entries.length, needed));
         }
      }

      for(Map.Entry entry : (Set<Map.Entry>)set) {
         this.put(entry.getKey(), entry.getValue());
      }
   }

   /**
    * A resource id of 0 clears the image. The tint is reapplied either way so the new drawable
    * picks up the current tint.
    */
   public void setImageResource(int resId) {
      ImageView view = (ImageView)this.primary;
      if (resId != 0) {
         Drawable drawable = DrawableLoader.load(view.getContext(), resId);
         if (drawable != null) {
            TintHelper.fixDrawable(drawable);
         }

         view.setImageDrawable(drawable);
      } else {
         view.setImageDrawable(null);
      }

      this.applyImageTint();
   }

   @Override
   public void onResult(SparseArray array) {
      TextInputEditText text = (TextInputEditText)this.secondary;
      ArrayList list = (ArrayList)this.primary;
      String status = InputUtils.stringAt(array, 0);
      String value = InputUtils.stringAt(array, 2);
      if (status.equalsIgnoreCase("0") && this.index >= value.length()) {
         list.clear();
         list.addAll(InputUtils.toCharList(value));
         text.setText(InputUtils.join(list));
         text.setSelection(list.size());
         text.requestFocus();
      }
   }

   /**
    * Same flat pair layout as put, with its own growth rule: about one and a half times the old
    * length plus one, or, if that is still too small, the next power of two at or above the needed
    * size. For an array of length 4 holding 3 pairs, 8 slots are needed, 7 is too few, and the
    * array grows to 8.
    */
   public void add(String key, ValueNode value) {
      int count = this.index + 1;
      Object[] entries = (Object[])this.primary;
      int length = entries.length;
      int needed = count + count;
      if (needed > length) {
         // A negative result means count + count overflowed int.
         if (needed < 0) {
            Failures.illegalState("cannot store more than MAX_VALUE elements");
            return;
         }

         int capacity = length + (length >> 1) + 1;
         if (capacity < needed) {
            --needed;
            int highestOneBit = Integer.highestOneBit(needed);
            capacity = highestOneBit + highestOneBit;
         }

         // If the capacity overflows it is capped at Integer.MAX_VALUE instead of going negative.
         entries = Arrays.copyOf(entries, capacity < 0 ? Integer.MAX_VALUE : capacity);
         this.primary = entries;
      }

      int size = this.index;
      int offset = size + size;
      entries[offset] = key;
      entries[offset + 1] = value;
      this.index = size + 1;
   }

   @Override
   public void reset() {
      ByteHolder buffer = (ByteHolder)this.secondary;
      byte[] empty = AudioUtils.EMPTY_BYTES;
      buffer.reset(empty, empty.length);
   }

   @Override
   public String toString() {
      byte kind = this.kind;
      String http11 = "HTTP/1.1";
      switch(kind) {
      case 5:
         return ((ItemList)this.primary).toString();
      case 8: {
         StringBuilder builder = new StringBuilder((String)this.primary);
         builder.append("://");
         int colon = ((String)this.secondary).indexOf(58);
         int defaultPort = -1;
         // a host containing ':' is an IPv6 address
         if (colon != -1) {
            builder.append('[');
            builder.append((String)this.secondary);
            builder.append(']');
         } else {
            builder.append((String)this.secondary);
         }

         int port = this.index;
         // A port of -1 takes the scheme's default, 80 for http and 443 for https. Since that
         // equals defaultPort, no port is printed. An unknown scheme with port -1 also prints no
         // port.
         if (port == -1) {
            String scheme = (String)this.primary;
            if (scheme.equals("http")) {
               port = 80;
            } else if (scheme.equals("https")) {
               port = 443;
            } else {
               port = -1;
            }
         }

         String scheme = (String)this.primary;
         if (scheme.equals("http")) {
            defaultPort = 80;
         } else if (scheme.equals("https")) {
            defaultPort = 443;
         }

         if (port != defaultPort) {
            builder.append(':');
            builder.append(port);
         }

         return builder.toString();
      }
      case 14: {
         StringBuilder builder = new StringBuilder();
         if ((HttpVersion)this.primary == HttpVersion.HTTP_1_0) {
            builder.append("HTTP/1.0");
         } else {
            builder.append("HTTP/1.1");
         }

         return builder.append(' ').append(this.index).append(' ').append((String)this.secondary).toString();
      }
      case 15: {
         String message = (String)this.secondary;
         return new StringBuilder((HttpProtocol)this.primary == HttpProtocol.HTTP_1_0 ? "HTTP/1.0" : http11).append(' ').append(this.index).append(' ').append(message).toString();
      }
      default:
         return super.toString();
      }
   }

   @Override
   public void onError(Throwable error) {
   }

   /**
    * Same fields as the next constructor, with the int and secondary arguments in the other order.
    */
   public TypedHolder(Object primary, int index, Object secondary, byte kind) {
      this.kind = kind;
      this.primary = primary;
      this.index = index;
      this.secondary = secondary;
   }

   public TypedHolder(Object primary, Object secondary, int index, byte kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.index = index;
   }

   /**
    * Sets only kind and leaves the slots null and 0 for the caller to fill.
    */
   public TypedHolder(byte kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Kind 2 puts one five-slot array in both slots. Kind 18 starts an empty eight-slot pair array.
    * Any other kind gets an empty LinkedHashMap for addProperty.
    */
   public TypedHolder(byte kind) {
      this.kind = kind;
      switch(kind) {
      case 2:
         this.secondary = this.primary = new Object[5];
         return;
      case 18:
         this.primary = new Object[8];
         this.index = 0;
         return;
      default:
         this.primary = new LinkedHashMap<>();
         this.secondary = null;
         this.index = 0;
      }
   }

   /**
    * The tint info in secondary starts null, so applyImageTint does nothing until it is set.
    */
   public TypedHolder(ImageView view) {
      this.kind = 1;
      this.index = 0;
      this.primary = view;
   }

   /**
    * The cursor starts at -1 so that findValue's first call begins at position 0.
    */
   public TypedHolder(ValueSource source) {
      this.kind = 13;
      this.primary = new SparseArray<>();
      this.secondary = source;
      this.index = -1;
   }

   /**
    * The pid in index selects which packets' PCR values searchForTimestamp reads. The ByteHolder
    * is reused for every search and cleared by reset.
    */
   public TypedHolder(int pid, Timestamp2 timestampAdjuster) {
      this.kind = 16;
      this.index = pid;
      this.primary = timestampAdjuster;
      this.secondary = new ByteHolder();
   }

   public TypedHolder(int index, Object primary) {
      this.kind = 11;
      this.primary = primary;
      this.index = index;
   }

   /**
    * Room for capacity pairs, two slots each, with no pairs stored.
    */
   public TypedHolder(int capacity) {
      this.kind = 9;
      this.primary = new Object[capacity * 2];
      this.index = 0;
   }

   /**
    * Wraps a kind 21 handler for this holder in a debouncer created with the value 150, and keeps
    * the options in primary.
    */
   public TypedHolder(Options3 options) {
      this.kind = 7;
      this.secondary = Debouncer.create(150, new MultiTypeHandler(this, (byte)21));
      this.primary = options;
   }

   /**
    * maxLength in index caps the length of text that onResult will accept.
    */
   public TypedHolder(int maxLength, TextInputEditText text, ArrayList list) {
      this.kind = 17;
      this.index = maxLength;
      this.primary = list;
      this.secondary = text;
   }
}

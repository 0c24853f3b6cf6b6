// Members of unnamed.ReceiptTextBuilder that serve copied library internals (DantSu ESC/POS text parser, Reactive Streams subscriber, Firebase datatransport and installations, Guava, ExoPlayer, MapLibre location, grpc, RabbitMQ); kept as written, not built.
// from class header
public class ReceiptTextBuilder implements SingleResultObserver, ResultObserver, IMqttActionListener, ResultListener4, ItemSelectionListener {
// from ReceiptTextBuilder(PrintContext, String)
   /**
    * Parses one receipt line into styled elements: an optional three-character alignment prefix,
    * then either a whole-line qrcode, barcode or img tag (mode 1 only) or plain text with inline
    * b, u and font tags, and finally padding to the context width.
    */
   public ReceiptTextBuilder(PrintContext printContext, String text) throws PrinterFormatException, PrinterTimeoutException, PrinterStateException {
      this.kind = 29;
      String content = text;
      elements = new AppendableSequence[0];
      parameters = printContext;
      OptionCallback options = (OptionCallback) printContext.options;
      byte[][] underlineStack = (byte[][]) options.underlines;
      // Every style stack in options must hold at least one entry, since the top is read here
      // without a length check. These styles are taken before any inline tag runs, so the left
      // padding keeps the look in effect at the start of the line.
      byte[] currentUnderline = underlineStack[underlineStack.length - 1];
      byte[][] thickUnderlineStack = (byte[][]) options.thickUnderlines;
      byte[] currentThickUnderline = thickUnderlineStack[thickUnderlineStack.length - 1];
      byte[][] colorStack = (byte[][]) options.textColors;
      byte[] currentColor = colorStack[colorStack.length - 1];
      byte[][] reverseColorStack = (byte[][]) options.reverseColors;
      byte[] currentReverseColor = reverseColorStack[reverseColorStack.length - 1];
      // Alignment prefix such as [C], [L] or [R]
      String alignment;
      // The prefix needs at least three characters and is matched after upper-casing, so
      // "[r]Total" gives alignment "R" and content "Total". Any other start keeps the whole text
      // and aligns left.
      if (text.length() > 2) {
         String prefix = text.substring(0, 3).toUpperCase();
         switch (prefix) {
            case "[C]":
            case "[L]":
            case "[R]":
               alignment = text.substring(1, 2).toUpperCase();
               content = text.substring(3);
               break;
            default:
               alignment = "L";
               break;
         }
      } else {
         alignment = "L";
      }
      String trimmed = content.trim();
      // A whole-line media tag is only looked for in mode 1, and only when the trimmed content
      // begins with '<'.
      if (printContext.mode == 1 && trimmed.indexOf("<") == 0) {
         int tagStart = trimmed.indexOf("<");
         // tagEnd is one past '>'. With no '>' indexOf gives -1, tagEnd becomes 0, and the check
         // below skips media parsing.
         int tagEnd = trimmed.indexOf(">", tagStart + 1) + 1;
         if (tagStart < tagEnd) {
            String tag = trimmed.substring(tagStart, tagEnd);
            Hashtable attributes = new Hashtable<>();
            String trimmedTag = tag.trim();
            String tagName;
            if (trimmedTag.charAt(0) == '<' && trimmedTag.endsWith(">")) {
               int openIndex = trimmedTag.indexOf("<");
               int closeIndex = trimmedTag.indexOf(">");
               int spaceIndex = trimmedTag.indexOf(" ");
               if (spaceIndex != -1 && spaceIndex < closeIndex) {
                  tagName = trimmedTag.substring(openIndex + 1, spaceIndex).toLowerCase();
                  int nextIndex;
                  // Attributes must be written as key='value' with single quotes; anything else is
                  // not collected. For <qrcode size='30'> the key is "size" and the value "30". A
                  // repeated key keeps its last value.
                  for (String rest = trimmedTag.substring(spaceIndex, closeIndex).trim(); rest.contains("='"); rest = rest.substring(nextIndex)
                        .trim()) {
                     int equalsIndex = rest.indexOf("='");
                     int valueStart = equalsIndex + 2;
                     nextIndex = rest.indexOf("'", valueStart);
                     String key = rest.substring(0, equalsIndex);
                     String value = rest.substring(valueStart, nextIndex);
                     if (!key.isEmpty()) {
                        attributes.put(key, value);
                     }
                     nextIndex++;
                  }
               } else {
                  tagName = trimmedTag.substring(openIndex + 1, closeIndex).toLowerCase();
               }
               if (!tagName.isEmpty() && tagName.charAt(0) == '/') {
                  tagName = tagName.substring(1);
               }
            } else {
               tagName = "";
            }
            switch (tagName) {
               case "qrcode":
               case "barcode":
               case "img":
                  {
                     // The closing tag must end the trimmed line exactly. For
                     // "<qrcode>abc</qrcode>" (20 chars) tagEnd is 8, the closing tag is 9 long,
                     // contentEnd is 11, and the data is "abc".
                     String closingTag = StringConcat.concat3("</", tagName, ">");
                     int contentEnd = trimmed.length() - closingTag.length();
                     if (trimmed.substring(contentEnd).equals(closingTag)) {
                        switch (tagName) {
                           case "qrcode":
                              {
                                 String data = trimmed.substring(tagEnd, contentEnd);
                                 XmlPrinterFactory printerFactory = (DefaultPrinterFactory) options.printerFactory;
                                 String qrData = data.trim();
                                 // The default size of 20 goes through the printer factory. A size
                                 // attribute replaces it, and a value that is not a float becomes
                                 // a PrinterStateException.
                                 int size = printerFactory.convert(20.0F);
                                 if (attributes.containsKey("size")) {
                                    String sizeValue = (String) attributes.get("size");
                                    if (sizeValue == null) {
                                       throw new PrinterStateException("Invalid QR code attribute : size");
                                    }
                                    try {
                                       size = printerFactory.convert(Float.parseFloat(sizeValue));
                                    } catch (NumberFormatException e) {
                                       throw new PrinterStateException("Invalid QR code size value");
                                    }
                                 }
                                 byte[] qrCode = PrinterCommands.encodeQrCode(size, qrData);
                                 appendElement(new QrCodeElement(this, alignment, qrCode));
                                 // Media lines return here, so they get no padding and leave
                                 // indent and margin in the context as they were.
                                 return;
                              }
                           case "barcode":
                              {
                                 String data = trimmed.substring(tagEnd, contentEnd);
                                 appendElement(new TypedHolder(this, alignment, attributes, data));
                                 return;
                              }
                           case "img":
                              {
                                 String data = trimmed.substring(tagEnd, contentEnd);
                                 // Each byte is two hex digits, so an odd trailing character is
                                 // dropped: 7 characters give 3 bytes. Upper and lower case both
                                 // parse, and a non-hex pair throws NumberFormatException out of
                                 // the constructor.
                                 int byteCount = data.length() / 2;
                                 byte[] imageBytes = new byte[byteCount];
                                 // Image data is given as hexadecimal pairs
                                 for (int index = 0; index < byteCount; index++) {
                                    int hexIndex = index * 2;
                                    imageBytes[index] = (byte) Integer.parseInt(data.substring(hexIndex, hexIndex + 2), 16);
                                 }
                                 appendElement(new DecimalWriter(this, alignment, imageBytes));
                                 return;
                              }
                           default:
                              return;
                        }
                     }
                     // A media tag without its matching closing tag falls through to the inline
                     // parser below.
                     break;
                  }
               default:
                  break;
            }
         }
      }
      // Inline pass: the text before each tag is appended in the current style, then the tag
      // changes the style stacks, until no tag is left.
      int position = 0;
      while (true) {
         int tagStart = content.indexOf("<", position);
         int tagEnd;
         if (tagStart != -1) {
            tagEnd = content.indexOf(">", tagStart);
            if (tagEnd == -1) {
               tagStart = content.length();
            }
         } else {
            // With no '<' left, the rest of the content is appended, and tagEnd -1 marks the end
            // of the line.
            tagStart = content.length();
            tagEnd = -1;
         }
         appendText(content.substring(position, tagStart));
         byte[] normalSize = PrinterCommands.TEXT_SIZE_NORMAL;
         if (tagEnd == -1) {
            PrintContext context = (PrintContext) parameters;
            int width = context.width;
            int indent = context.indent;
            int margin = context.margin;
            // Width, indent and margin are in the same units as AppendableSequence.length(),
            // summed over everything appended for this line.
            AppendableSequence[] current = (AppendableSequence[]) elements;
            int textLength = 0;
            for (AppendableSequence element : current) {
               textLength += element.length();
            }
            int alignIndex;
            switch (alignment) {
               case "C":
                  alignIndex = 0;
                  break;
               case "L":
                  alignIndex = 1;
                  break;
               case "R":
                  alignIndex = 2;
                  break;
               default:
                  alignIndex = -1;
                  break;
            }
            // Pad the line with spaces so the text sits at the requested alignment
            int leftPadding;
            int rightPadding;
            switch (alignIndex) {
               case 0:
                  // The centre split rounds down on the left. For width 32 and text 9 this gives
                  // 11 spaces left and 12 right.
                  leftPadding = (int) Math.floor(((float) width - textLength) / 2.0F);
                  rightPadding = width - textLength - leftPadding;
                  break;
               case 1:
                  rightPadding = width - textLength;
                  leftPadding = 0;
                  break;
               case 2:
                  leftPadding = width - textLength;
                  rightPadding = 0;
                  break;
               default:
                  rightPadding = 0;
                  leftPadding = 0;
                  break;
            }
            // A positive indent is used up one unit per line, each time adding one space on the
            // right. The decremented value is written back at the end.
            if (indent > 0) {
               indent--;
               rightPadding++;
            }
            // A negative margin carried in from an earlier line eats into the left padding. If
            // that leaves less than 1, one space is kept on the left and the shortfall plus one
            // comes off the right. For width 32, text 20, left alignment and margin -5: left 0
            // becomes -5, then -6, right becomes 12-6 = 6, left is set to 1, so there are still 7
            // spaces in total.
            if (margin < 0) {
               leftPadding += margin;
               if (leftPadding < 1) {
                  leftPadding--;
                  rightPadding = leftPadding + rightPadding;
                  margin = 0;
                  leftPadding = 1;
               } else {
                  margin = 0;
               }
            }
            // Padding that goes negative because the text is wider than the line moves into margin
            // and is saved for the next line. For width 32 and left-aligned text 35, right padding
            // -3 becomes 0 and margin becomes -3.
            if (leftPadding < 0) {
               margin += leftPadding;
               leftPadding = 0;
            }
            if (rightPadding < 0) {
               margin += rightPadding;
               rightPadding = 0;
            }
            // Padding is always normal size and bold off, whatever size and bold the text uses.
            byte[] boldOff = PrinterCommands.BOLD_OFF;
            if (leftPadding > 0) {
               StringBuilder builder = new StringBuilder();
               for (int count = 0; count < leftPadding; count++) {
                  builder.append(" ");
               }
               String spaces = builder.toString();
               // Left padding goes in front of the elements already built and uses the styles
               // taken before tags were applied.
               TextElement padding = new TextElement(this, spaces, normalSize, currentColor, currentReverseColor, boldOff, currentUnderline, currentThickUnderline);
               AppendableSequence[] existing = (AppendableSequence[]) elements;
               AppendableSequence[] expanded = new AppendableSequence[existing.length + 1];
               expanded[0] = padding;
               System.arraycopy(existing, 0, expanded, 1, existing.length);
               elements = expanded;
            }
            if (rightPadding > 0) {
               StringBuilder builder = new StringBuilder();
               for (int count = 0; count < rightPadding; count++) {
                  builder.append(" ");
               }
               String spaces = builder.toString();
               // Right padding is appended last and uses the styles on top of the stacks after all
               // tags in the line, so an unclosed underline or colour also covers the trailing
               // spaces.
               byte[][] colors = (byte[][]) options.textColors;
               byte[] lastColor = colors[colors.length - 1];
               byte[][] reverseColors = (byte[][]) options.reverseColors;
               byte[] lastReverseColor = reverseColors[reverseColors.length - 1];
               byte[][] underlines = (byte[][]) options.underlines;
               byte[] lastUnderline = underlines[underlines.length - 1];
               byte[][] thickUnderlines = (byte[][]) options.thickUnderlines;
               byte[] lastThickUnderline = thickUnderlines[thickUnderlines.length - 1];
               appendElement(new TextElement(this, spaces, normalSize, lastColor, lastReverseColor, boldOff, lastUnderline, lastThickUnderline));
            }
            // indent and margin are written back so the next line built on this context continues
            // from them.
            PrintContext updated = (PrintContext) parameters;
            updated.indent = indent;
            updated.margin = margin;
            break;
         }
         // From here tagEnd is one past '>', so tag spans the whole tag text and scanning resumes
         // after it.
         tagEnd++;
         String tag = content.substring(tagStart, tagEnd);
         Hashtable attributes = new Hashtable<>();
         String trimmedTag = tag.trim();
         String tagName;
         int closing;
         if (trimmedTag.charAt(0) == '<') {
            if (!trimmedTag.endsWith(">")) {
               tagName = "";
               closing = 0;
            } else {
               int openIndex = trimmedTag.indexOf("<");
               int closeIndex = trimmedTag.indexOf(">");
               int spaceIndex = trimmedTag.indexOf(" ");
               if (spaceIndex != -1 && spaceIndex < closeIndex) {
                  openIndex++;
                  tagName = trimmedTag.substring(openIndex, spaceIndex).toLowerCase();
                  int nextIndex;
                  for (String rest = trimmedTag.substring(spaceIndex, closeIndex).trim(); rest.contains("='"); rest = rest.substring(nextIndex)
                        .trim()) {
                     int equalsIndex = rest.indexOf("='");
                     int valueStart = equalsIndex + 2;
                     nextIndex = rest.indexOf("'", valueStart);
                     String key = rest.substring(0, equalsIndex);
                     String value = rest.substring(valueStart, nextIndex);
                     if (!key.isEmpty()) {
                        attributes.put(key, value);
                     }
                     nextIndex++;
                  }
               } else {
                  openIndex++;
                  tagName = trimmedTag.substring(openIndex, closeIndex).toLowerCase();
               }
               if (!tagName.isEmpty() && tagName.charAt(0) == '/') {
                  tagName = tagName.substring(1);
                  closing = 1;
               } else {
                  closing = 0;
               }
            }
         } else {
            tagName = "";
            closing = 0;
         }
         String baseName = !tagName.isEmpty() && tagName.charAt(0) == '/' ? tagName.substring(1) : tagName;
         // Only the first three entries of HTML_TAGS are compared. The cases handled below are b,
         // u and font.
         String[] knownTags = OptionCallback.HTML_TAGS;
         int tagIndex = 0;
         while (true) {
            if (tagIndex >= 3) {
               // Not a known tag: print the '<' as text
               appendText("<");
               position = tagStart + 1;
               break;
            }
            if (!knownTags[tagIndex].equals(baseName)) {
               tagIndex++;
               continue;
            }
            if (closing != 0) {
               // Closing tag: restore the previous style
               switch (tagName) {
                  case "b":
                     {
                        byte[][] bolds = (byte[][]) options.textBolds;
                        if (bolds.length > 1) {
                           options.textBolds = OptionCallback.removeLast(bolds);
                        }
                        break;
                     }
                  case "u":
                     {
                        // Every <u> pushes onto both underline stacks, so </u> pops both to keep
                        // their depths equal.
                        byte[][] underlines = (byte[][]) options.underlines;
                        if (underlines.length > 1) {
                           options.underlines = OptionCallback.removeLast(underlines);
                        }
                        byte[][] thickUnderlines = (byte[][]) options.thickUnderlines;
                        if (thickUnderlines.length > 1) {
                           options.thickUnderlines = OptionCallback.removeLast(thickUnderlines);
                        }
                        break;
                     }
                  case "font":
                     {
                        // Every <font> pushes size, colour and reverse together, so </font> pops
                        // all three.
                        byte[][] sizes = (byte[][]) options.textSizes;
                        if (sizes.length > 1) {
                           options.textSizes = OptionCallback.removeLast(sizes);
                        }
                        byte[][] colors = (byte[][]) options.textColors;
                        if (colors.length > 1) {
                           options.textColors = OptionCallback.removeLast(colors);
                        }
                        byte[][] reverseColors = (byte[][]) options.reverseColors;
                        if (reverseColors.length > 1) {
                           options.reverseColors = OptionCallback.removeLast(reverseColors);
                        }
                        break;
                     }
                  default:
                     break;
               }
            } else {
               switch (tagName) {
                  case "b":
                     options.textBolds = OptionCallback.push((byte[][]) options.textBolds, PrinterCommands.BOLD_ON);
                     break;
                  case "u":
                     {
                        // No type or 'normal' turns plain underline on and repeats the thick
                        // value. 'double' repeats the plain value and turns thick on. Any other
                        // type pushes onto neither stack.
                        boolean hasType = attributes.containsKey("type");
                        byte[] underlineOn = PrinterCommands.UNDERLINE_ON;
                        if (hasType) {
                           String type = (String) attributes.get("type");
                           if (!type.equals("double")) {
                              if (!type.equals("normal")) {
                                 break;
                              }
                              options.underlines = OptionCallback.push((byte[][]) options.underlines, underlineOn);
                              byte[][] thickUnderlines = (byte[][]) options.thickUnderlines;
                              // Repeating the current top keeps both underline stacks the same
                              // depth for the pop on </u>.
                              options.thickUnderlines = OptionCallback.push(thickUnderlines, thickUnderlines[thickUnderlines.length - 1]);
                              break;
                           }
                           byte[][] underlines = (byte[][]) options.underlines;
                           options.underlines = OptionCallback.push(underlines, underlines[underlines.length - 1]);
                           options.thickUnderlines = OptionCallback.push((byte[][]) options.thickUnderlines, PrinterCommands.UNDERLINE_THICK);
                           break;
                        }
                        options.underlines = OptionCallback.push((byte[][]) options.underlines, underlineOn);
                        byte[][] thickUnderlines = (byte[][]) options.thickUnderlines;
                        options.thickUnderlines = OptionCallback.push(thickUnderlines, thickUnderlines[thickUnderlines.length - 1]);
                        break;
                     }
                  case "font":
                     {
                        // An unknown size word falls back to normal size. A font tag with no size
                        // attribute repeats the current size so </font> still has an entry to pop.
                        if (attributes.containsKey("size")) {
                           String size = (String) attributes.get("size");
                           switch (size) {
                              case "big":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_BIG);
                                 break;
                              case "tall":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_TALL);
                                 break;
                              case "wide":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_WIDE);
                                 break;
                              case "big-2":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_BIG_2);
                                 break;
                              case "big-3":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_BIG_3);
                                 break;
                              case "big-4":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_BIG_4);
                                 break;
                              case "big-5":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_BIG_5);
                                 break;
                              case "big-6":
                                 options.pushTextSize(PrinterCommands.TEXT_SIZE_BIG_6);
                                 break;
                              default:
                                 options.pushTextSize(normalSize);
                                 break;
                           }
                        } else {
                           byte[][] sizes = (byte[][]) options.textSizes;
                           options.pushTextSize(sizes[sizes.length - 1]);
                        }
                        // "bg-red" and "bg-black" set reverse on, "red" sets red without reverse,
                        // and any other colour word means black without reverse. A font tag with
                        // no colour repeats the current colour and reverse values.
                        if (attributes.containsKey("color")) {
                           String color = (String) attributes.get("color");
                           byte[] reverseOff = PrinterCommands.REVERSE_OFF;
                           byte[] red = PrinterCommands.TEXT_COLOR_RED;
                           byte[] reverseOn = PrinterCommands.REVERSE_ON;
                           byte[] black = PrinterCommands.TEXT_COLOR_BLACK;
                           switch (color) {
                              case "bg-red":
                                 options.textColors = OptionCallback.push((byte[][]) options.textColors, red);
                                 options.reverseColors = OptionCallback.push((byte[][]) options.reverseColors, reverseOn);
                                 break;
                              case "red":
                                 options.textColors = OptionCallback.push((byte[][]) options.textColors, red);
                                 options.reverseColors = OptionCallback.push((byte[][]) options.reverseColors, reverseOff);
                                 break;
                              case "bg-black":
                                 options.textColors = OptionCallback.push((byte[][]) options.textColors, black);
                                 options.reverseColors = OptionCallback.push((byte[][]) options.reverseColors, reverseOn);
                                 break;
                              default:
                                 options.textColors = OptionCallback.push((byte[][]) options.textColors, black);
                                 options.reverseColors = OptionCallback.push((byte[][]) options.reverseColors, reverseOff);
                                 break;
                           }
                           break;
                        }
                        byte[][] colors = (byte[][]) options.textColors;
                        options.textColors = OptionCallback.push(colors, colors[colors.length - 1]);
                        byte[][] reverseColors = (byte[][]) options.reverseColors;
                        options.reverseColors = OptionCallback.push(reverseColors, reverseColors[reverseColors.length - 1]);
                        break;
                     }
                  default:
                     break;
               }
            }
            // A recognised tag is consumed whole, and scanning resumes right after its '>'.
            position = tagEnd;
            break;
         }
      }
   }
// from onComplete
   @Override
   public void onComplete() {
      // Kinds 8 and 9 forward completion to the ResultObserver in parameters; every other kind
      // ignores it.
      switch (kind) {
         case 3:
            break;
         case 8:
            ((ResultObserver) parameters).onComplete();
            break;
         case 9:
            ((ResultObserver) parameters).onComplete();
            return;
         default:
            return;
      }
   }
// from onNext/onSubscribe(Subscription)/appendElement
   /**
    * Every kind forwards the item, so parameters must be a ResultObserver whenever this is called.
    */
   @Override
   public void onNext(Object value) {
      switch (kind) {
         case 8:
            ((ResultObserver) parameters).onNext(value);
            return;
         default:
            ((ResultObserver) parameters).onNext(value);
            return;
      }
   }

   @Override
   public void onSubscribe(Subscription subscription) {
      switch (kind) {
         case 8:
            {
               SubscriptionRefs.setOnce((SubscriptionRef) elements, subscription);
               return;
            }
         default:
            {
               SubscriptionRefs.setOnce((SubscriptionRef) elements, subscription);
               return;
            }
      }
   }

   /**
    * elements must be an AppendableSequence array. Each append copies it into a new array one
    * longer, so order is append order.
    */
   public void appendElement(AppendableSequence element) {
      AppendableSequence[] existing = (AppendableSequence[]) elements;
      AppendableSequence[] expanded = new AppendableSequence[existing.length + 1];
      System.arraycopy(existing, 0, expanded, 0, existing.length);
      expanded[((AppendableSequence[]) elements).length] = element;
      elements = expanded;
   }
// from appendText/getBackendFactory/getDataFile/writeEntry
   /**
    * Text takes the top of all six style stacks at the moment it is appended, so tags affect only
    * the text after them.
    */
   public void appendText(String text) {
      OptionCallback options = (OptionCallback) ((PrintContext) parameters).options;
      byte[][] sizes = (byte[][]) options.textSizes;
      byte[] size = sizes[sizes.length - 1];
      byte[][] colors = (byte[][]) options.textColors;
      byte[] color = colors[colors.length - 1];
      byte[][] reverseColors = (byte[][]) options.reverseColors;
      byte[] reverseColor = reverseColors[reverseColors.length - 1];
      byte[][] bolds = (byte[][]) options.textBolds;
      byte[] bold = bolds[bolds.length - 1];
      byte[][] underlines = (byte[][]) options.underlines;
      byte[] underline = underlines[underlines.length - 1];
      byte[][] thickUnderlines = (byte[][]) options.thickUnderlines;
      byte[] thickUnderline = thickUnderlines[thickUnderlines.length - 1];
      appendElement(new TextElement(this, text, size, color, reverseColor, bold, underline, thickUnderline));
   }

   /**
    * The backend map is built on the first call and cached in elements. The constructor taking a
    * Context leaves elements null for this purpose. An empty map is cached too, so missing
    * metadata is not looked up again.
    */
   public CctBackendFactory getBackendFactory(String name) {
      Map map = (Map) elements;
      if (map == null) {
         Context context = (Context) parameters;
         BaseBundle bundle;
         try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
               Log.w("BackendRegistry", "Context has no PackageManager.");
               bundle = null;
            } else {
               // 128 is PackageManager.GET_META_DATA, needed for serviceInfo.metaData to be filled
               // in.
               ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                     TransportBackendDiscovery.class), 128);
               if (serviceInfo != null) {
                  bundle = serviceInfo.metaData;
               } else {
                  Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                  bundle = null;
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("BackendRegistry", "Application info not found.");
            bundle = null;
         }
         if (bundle == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
            map = Collections.EMPTY_MAP;
         } else {
            HashMap backends = new HashMap<>();
            for (String key : bundle.keySet()) {
               Object value = bundle.get(key);
               // Only string entries whose key starts with "backend:" count. substring(8) drops
               // that prefix, so key "backend:a.b.C" with value "cct, x" maps both "cct" and "x"
               // to "a.b.C".
               if (value instanceof String && key.startsWith("backend:")) {
                  // A limit of -1 keeps trailing empty pieces, which the emptiness check below
                  // then skips.
                  String[] names = ((String) value).split(",", -1);
                  for (String entry : names) {
                     String backendName = entry.trim();
                     if (!backendName.isEmpty()) {
                        backends.put(backendName, key.substring(8));
                     }
                  }
               }
            }
            map = backends;
         }
         elements = map;
      }
      String className = (String) map.get(name);
      if (className == null) {
         return null;
      }
      // The class must have a no-argument constructor. Every reflection failure is logged and
      // gives null, the same as an unknown name.
      try {
         return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
               .getDeclaredConstructor(null).newInstance(null);
      } catch (ClassNotFoundException e) {
         Log.w("BackendRegistry", "Class " + className + " is not found.", e);
      } catch (IllegalAccessException e) {
         Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
      } catch (InstantiationException e) {
         Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
      } catch (NoSuchMethodException e) {
         Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
      } catch (InvocationTargetException e) {
         Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
      }
      return null;
   }

   /**
    * Finds the installation file once, under a lock on this, and caches it in parameters. The
    * no-backup directory is preferred.
    */
   public File getDataFile() {
      if ((File) parameters == null) {
         synchronized (this) {
            if ((File) parameters == null) {
               String fileName = "PersistedInstallation." + ((FirebaseApp) elements).getPersistenceKey() + ".json";
               FirebaseApp app = (FirebaseApp) elements;
               app.checkNotDeleted();
               File noBackupFilesDir = app.applicationContext.getNoBackupFilesDir();
               File file = new File(noBackupFilesDir, fileName);
               parameters = file;
               if (file.exists()) {
                  return (File) parameters;
               }
               FirebaseApp backupApp = (FirebaseApp) elements;
               backupApp.checkNotDeleted();
               File filesDir = backupApp.applicationContext.getFilesDir();
               File legacyFile = new File(filesDir, fileName);
               // Move a file from the backed-up directory to the non-backed-up one
               if (legacyFile.exists() && !legacyFile.renameTo((File) parameters)) {
                  Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory",
                        new IOException("Unable to move the file from back up to non back up directory"));
                  parameters = legacyFile;
                  return legacyFile;
               }
            }
         }
      }
      return (File) parameters;
   }

   /**
    * The JSON is written to a temporary file and then renamed onto the data file, so a reader sees
    * either the old content or the whole new content. JSON and I/O errors are dropped without
    * notice.
    */
   public void writeEntry(InstallationEntry entry) {
      try {
         JSONObject object = new JSONObject();
         object.put("Fid", entry.fid);
         // Status is stored as its ordinal, and readEntry maps it back the same way.
         object.put("Status", StringUtils2.toOrdinal(entry.status));
         object.put("AuthToken", entry.authToken);
         object.put("RefreshToken", entry.refreshToken);
         object.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
         object.put("ExpiresInSecs", entry.expiresInSecs);
         object.put("FisError", entry.fisError);
         FirebaseApp app = (FirebaseApp) elements;
         app.checkNotDeleted();
         File file = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());
         try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(object.toString().getBytes("UTF-8"));
         } catch (IOException e) {
            file.delete();
            throw e;
         }
         if (!file.renameTo(getDataFile())) {
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
         }
      } catch (JSONException | IOException e) {}
   }
// from onError cases 8 and 9
         case 8:
            ((ResultObserver) parameters).onError(e);
            return;
         case 9:
            ((ResultObserver) parameters).onError(e);
            return;
// from toString case 6
         case 6:
            {
               FieldsFormatter formatter = Formatters.of(this);
               KeyStrengthKind strength = (KeyStrengthKind) parameters;
               if (strength != null) {
                  formatter.add("keyStrength", CaseUtils.toLowerCase(strength.toString()));
               }
               if ((KeyEquivalence) elements != null) {
                  Node node = new Node((byte) 18);
                  ((Node) formatter.tail).next = node;
                  formatter.tail = node;
                  node.name = "keyEquivalence";
               }
               return formatter.toString();
            }
// from readEntry/removeMediaCodec/setAudioSessionId/checkCameraPosition
   /**
    * Reads the whole file in 16 KiB chunks. A missing, unreadable or malformed file is read as an
    * empty JSON object, so every field takes its default.
    */
   public InstallationEntry readEntry() {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[16384];
      JSONObject object;
      try {
         try (FileInputStream input = new FileInputStream(getDataFile())) {
            while (true) {
               int read = input.read(buffer, 0, 16384);
               if (read < 0) {
                  object = new JSONObject(output.toString());
                  break;
               }
               output.write(buffer, 0, read);
            }
         }
      } catch (IOException | JSONException e) {
         object = new JSONObject();
      }
      String fid = object.optString("Fid", null);
      int statusIndex = object.optInt("Status", 0);
      String authToken = object.optString("AuthToken", null);
      String refreshToken = object.optString("RefreshToken", null);
      long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
      long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
      String fisError = object.optString("FisError", null);
      int marker = InstallationEntry.MARKER;
      byte setFlags = (byte) ((byte) (0 | 2) | 1);
      // The stored ordinal is mapped back through enumValues(5). A status that comes out as 0 ends
      // in NullErrors.fail.
      int status = StringUtils2.enumValues(5)[statusIndex];
      if (status != 0) {
         byte flags = (byte) ((byte) (setFlags | 2) | 1);
         if (flags == 3 && status != 0) {
            return new InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
         }
         StringBuilder builder = new StringBuilder();
         if (status == 0) {
            builder.append(" registrationStatus");
         }
         if ((flags & 1) == 0) {
            builder.append(" expiresInSecs");
         }
         if ((flags & 2) == 0) {
            builder.append(" tokenCreationEpochInSecs");
         }
         StateErrors.fail("Missing required properties:", builder);
         return null;
      }
      NullErrors.fail("Null registrationStatus");
      return null;
   }

   /**
    * The controller is only told about a codec that was still tracked in the set.
    */
   public void removeMediaCodec(MediaCodec codec) {
      if (((HashSet) parameters).remove(codec)) {
         LoudnessCodecController controller = (LoudnessCodecController) elements;
         if (controller != null) {
            controller.removeMediaCodec(codec);
         }
      }
   }

   /**
    * Closes any earlier controller, then builds a new one for the session and adds every tracked
    * codec to it. Codecs the new controller refuses are dropped from the set.
    */
   public void setAudioSessionId(int sessionId) {
      LoudnessCodecController controller = (LoudnessCodecController) elements;
      if (controller != null) {
         controller.close();
         elements = null;
      }
      LoudnessCodecController created = LoudnessControllers.create(sessionId, new LoudnessUpdateListener());
      elements = created;
      Iterator iterator = ((HashSet) parameters).iterator();
      while (iterator.hasNext()) {
         if (!created.addMediaCodec((MediaCodec) iterator.next())) {
            iterator.remove();
         }
      }
   }

   public void checkCameraPosition() {
      org.maplibre.android.maps.l transform = ((org.maplibre.android.maps.f) parameters).d;
      CameraPosition current = transform.d;
      if (current == null) {
         current = transform.d();
         transform.d = current;
      }
      CameraPosition last = (CameraPosition) elements;
      if (last == null) {
         elements = current;
         double bearing = current.bearing;
         throw null;
      }
      if (current.bearing != last.bearing) {
         throw null;
      }
      if (current.tilt != last.tilt) {
         throw null;
      }
      if (current.zoom != last.zoom) {
         throw new ComponentStateException("The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent overloads before any other methods are invoked.",
               (byte) 12);
      }
      elements = current;
   }
// from constructors (ActivityHolder2), (FrameHandler, Connection3, BinaryReader)
   public ReceiptTextBuilder(ActivityHolder2 holder) {
      kind = 11;
      CreateSubchannelArgs args = new CreateSubchannelArgs(holder);
      elements = new ResultStore();
      parameters = args;
   }

   public ReceiptTextBuilder(FrameHandler handler, Connection3 connection, BinaryReader reader) {
      kind = 18;
      parameters = connection;
      elements = reader;
   }
// from ReceiptTextBuilder(byte) case 12
         case 12:
            parameters = new AtomicReference<>();
            elements = new CompactMap(0);
            return;
// from constructors (FirebaseApp), (Context), (maplibre map, ArrayList)
   /**
    * parameters stays null until getDataFile picks the installation file.
    */
   public ReceiptTextBuilder(FirebaseApp firebaseApp) {
      kind = 22;
      elements = firebaseApp;
   }

   /**
    * A null elements makes getBackendFactory build the backend map on its first call.
    */
   public ReceiptTextBuilder(Context context) {
      kind = 10;
      elements = null;
      parameters = context;
   }

   public ReceiptTextBuilder(org.maplibre.android.maps.f map, ArrayList listeners) {
      kind = 1;
      ShortKeyConfig shortKeyConfig = new ShortKeyConfig();
      shortKeyConfig.period = 1000;
      new ShortKey(shortKeyConfig);
      new WeakReference<>(this);
      new WeakReference<>(this);
      new CopyOnWriteArrayList<>();
      new CopyOnWriteArrayList<>();
      new CopyOnWriteArrayList<>();
      new CopyOnWriteArrayList<>();
      new CopyOnWriteArrayList<>();
      new ViewListener(this);
      new ReleasableWrapper(this);
      SourceHolder2 listener = new SourceHolder2(this);
      parameters = map;
      listeners.add(listener);
   }

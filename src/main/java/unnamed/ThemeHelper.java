/*
 * Static helpers for three jobs: string conversion, which hex-encodes bytes and removes double
 * quotes; parsing a JSON object into a flat String-keyed map; and wrapping a Context in a theme
 * overlay read from view attributes. The JSON parser accepts single quotes and unquoted control
 * characters, and it rethrows any failure unchecked through sneakyThrow. wrapWithOverlay builds a
 * ThemeContext only when materialThemeOverlay names a style that the context does not already
 * carry. It then layers the caller's extra style attributes on that context and finally applies
 * the view's android:theme, or the app theme when android:theme is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solrinix.genservicedesk.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ThemeHelper {
  public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

  public static String toHex(byte[] mBytes) {
    String hex = "";

    for(int i = 0; i < mBytes.length; ++i) {
      byte byt = mBytes[i];
      // Each byte becomes exactly two lowercase hex digits, high nibble first: 0x0A gives "0a" and
      // -1 gives "ff"; masking with 255 stops the shift from carrying the sign bit. An empty array
      // gives "".
      int n = (byt & 255) >> 4;
      hex = (new StringBuilder(hex)).append(Integer.toString(n, 16)).toString();
      n = byt & 15;
      hex = (new StringBuilder(hex)).append(Integer.toString(n, 16)).toString();
    }

    return hex;
  }

  public static HashMap parseJsonMap(String updatesJson) {
    try {
      // The target type is HashMap<String, Object>, so any JSON value type is accepted at the top
      // level.
      JavaType mapType = TypeFactory.INSTANCE.constructParametricType(HashMap.class, TypeFactory.INSTANCE.createType(null, String.class, TypeFactory.ROOT_BOUND), TypeFactory.INSTANCE.createType(null, Object.class, TypeFactory.ROOT_BOUND));
      JsonMapper mapper = new JsonMapper();
      JsonStreamFactory factory = mapper.factory;
      // Both features are OR-ed into the factory's parser mask before the parser is created, so
      // they apply to this parse.
      factory.parserFeatures |= JsonFeature.ALLOW_SINGLE_QUOTES.mask;
      factory.parserFeatures |= JsonFeature.ALLOW_UNQUOTED_CONTROL_CHARS.mask;
      Object parsed;
      try {
        parsed = mapper.readValue(factory.createParser(updatesJson), mapType);
      } catch (JsonProcessingException e) {
        throw e;
      } catch (IOException e) {
        throw JsonMappingException.fromIOException(e);
      }
      Map mapObject = (Map) parsed;
      HashMap deserialized = new HashMap<>();

      // Flattens the result: nested objects become their JSON text, strings and nulls are copied,
      // and any other value, such as a number, boolean or array, is dropped. For example,
      // {'a':1,'b':'x','c':{'d':2}} yields b mapped to x and c mapped to the serialized text of
      // {d:2}.
      for (String key : (Set<String>) mapObject.keySet()) {
        Object value = mapObject.get(key);
        if (value instanceof Map) {
          // Nested maps are stored as their JSON text
          JsonMapper executionsMapper = new JsonMapper();
          JsonStreamFactory executionsFactory = executionsMapper.factory;
          BufferRecycler recycler = executionsFactory.getBufferRecycler();
          String oresponse;
          try {
            BufferedStringWriter writer = new BufferedStringWriter(recycler);
            // The writer sits on the factory's recycled buffers, so the text is read out before
            // releaseBuffers hands them back.
            IOContext ioContext = executionsFactory.createContext(new ContentReference(true, writer, executionsFactory.errorReportConfig), false);
            WriterJsonGenerator generator = new WriterJsonGenerator(ioContext, executionsFactory.generatorFeatures, writer, executionsFactory.quoteChar);
            SerializableText separator = executionsFactory.rootValueSeparator;
            if (separator != JsonStreamFactory.DEFAULT_ROOT_VALUE_SEPARATOR) {
              generator.rootValueSeparator = separator;
            }
            executionsMapper.config.initialize(generator);
            executionsMapper.writeValueAndClose(generator, (Map) value);
            TextBuffer textBuffer = writer.textBuffer;
            oresponse = textBuffer.contentsAsString();
            textBuffer.releaseBuffers();
          } catch (JsonProcessingException e) {
            throw e;
          } catch (IOException e) {
            throw JsonMappingException.fromIOException(e);
          }
          deserialized.put(key, oresponse);
        } else if (value instanceof String) {
          deserialized.put(key, (String) value);
        } else if (value == null) {
          deserialized.put(key, null);
        }
      }

      return deserialized;
    } catch (Throwable thrown) {
      // Any throwable, including a checked JsonProcessingException, escapes without being declared
      // or wrapped.
      throw sneakyThrow(thrown);
    }
  }

  public static String stripQuotes(String message) {
    StringBuffer buf = new StringBuffer();

    // Removes every double quote anywhere in the string, not only at the ends, so a"b" becomes ab.
    for(int i = 0; i < message.length(); ++i) {
      char ch = message.charAt(i);
      if (ch != '\"') {
        buf.append(ch);
      }
    }

    return buf.toString();
  }

  public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Same as wrapWithOverlay with no extra style attributes to layer.
    return wrapWithOverlay(context, attrs, defStyleAttr, defStyleRes, new int[0]);
  }

  public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] attributeResIds) {
    // Index 0 is materialThemeOverlay, the only entry of overlayAttrs; 0 means no overlay is
    // declared.
    TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
    int themeOverlayResourceId = a.getResourceId(0, 0);
    a.recycle();
    // Skips rewrapping when the context is already a ThemeContext for this same overlay, so
    // repeated calls do not stack identical themes.
    boolean isAlreadyWrapped = context instanceof ThemeContext && ((ThemeContext)context).themeResId == themeOverlayResourceId;

    if (themeOverlayResourceId != 0 && !isAlreadyWrapped) {
      ThemeContext wrappedContext = new ThemeContext(context, themeOverlayResourceId);
      int attributeCount = attributeResIds.length;
      int[] attributeResourceIds = new int[attributeCount];
      // When no extra attributes are passed, attributeResourceIds keeps only zeros, and the loop
      // below skips zero entries.
      if (attributeResIds.length > 0) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, attributeResIds, defStyleAttr, defStyleRes);

        for(int i = 0; i < attributeResIds.length; ++i) {
          attributeResourceIds[i] = attributes.getResourceId(i, 0);
        }

        attributes.recycle();
      }

      for(int i = 0; i < attributeCount; ++i) {
        int styleResourceId = attributeResourceIds[i];
        if (styleResourceId != 0) {
          // Passing true for force lets each style override values already in the wrapped theme,
          // so later styles win.
          wrappedContext.getTheme().applyStyle(styleResourceId, true);
        }
      }

      TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
      int themeResourceId = themeArray.getResourceId(0, 0);
      int appThemeResourceId = themeArray.getResourceId(1, 0);
      themeArray.recycle();
      // android:theme at index 0 takes precedence; the app-namespace theme is used only when
      // android:theme is absent.
      if (themeResourceId == 0) {
        themeResourceId = appThemeResourceId;
      }

      if (themeResourceId != 0) {
        // Applied last, so the view's own theme overrides both the overlay and the extra styles.
        wrappedContext.getTheme().applyStyle(themeResourceId, true);
      }

      return wrappedContext;
    } else {
      return context;
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

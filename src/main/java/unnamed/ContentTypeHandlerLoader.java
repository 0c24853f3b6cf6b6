package unnamed;

import java.lang.reflect.Method;
import java.security.AccessController;

public abstract class ContentTypeHandlerLoader {

  public static Method cleanContentTypeMethod;

  static {
        Method method = null;

        // Any lookup failure leaves the method null, and the finally block always assigns the
        // field.
        try {
            String className = System.getProperty("mail.mime.contenttypehandler");

            if (className != null) {
                ClassLoader cl = contextClassLoader();
                Class<?> clsHandler = null;

                if (cl != null) {
                    try {
                        // Passing false loads the handler class without running its static
                        // initializers.
                        clsHandler = Class.forName(className, false, cl);
                    } catch (ClassNotFoundException e) {
                        // fall back to the default class loader below
                    }
                }
                // Falls back to the loader of this class when there is no context loader or it
                // cannot find the class.
                if (clsHandler == null) clsHandler = Class.forName(className);

                // getMethod finds only public methods taking exactly (TimestampedValue, String).
                method = clsHandler.getMethod("cleanContentType", TimestampedValue.class, String.class);
            }
        } catch (ClassNotFoundException e) {
            // no usable handler; the method stays unset
        } catch (NoSuchMethodException e) {
            // no usable handler; the method stays unset
        } catch (RuntimeException e) {
            // no usable handler; the method stays unset
        } finally {
            cleanContentTypeMethod = method;
        }
    }


  public static ClassLoader contextClassLoader() {
    return (ClassLoader) AccessController.doPrivileged(new PrivilegedLoaderAction((byte) 1));
  }
}

/*
 * A dynamic-proxy handler that answers protocol-negotiation calls by matching method name and
 * signature rather than a fixed interface. It offers the configured protocol list, selects the
 * first peer protocol found in that list, and records the chosen or reported protocol in
 * selectedProtocol. An "unsupported" call sets the unsupported flag.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ProtocolNegotiationHandler implements InvocationHandler {

    public final ArrayList protocols;
    public String selectedProtocol;
    public boolean unsupported;

    public ProtocolNegotiationHandler(ArrayList protocols) {
        this.protocols = protocols;
    }

    @Override
    public final Object invoke(Object o, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String method_name = method.getName();
        Class<?> return_type = method.getReturnType();
        // Proxies pass null for methods with no arguments. An empty array keeps the args.length
        // checks below valid.
        if (args == null) {
            args = EmptyArrays.OBJECTS;
        }
        if (method_name.equals("supports") && boolean.class == return_type) {
            return true;
        } else if (method_name.equals("unsupported") && void.class == return_type) {
            unsupported = true;
            return null;
        } else if (method_name.equals("protocols") && args.length == 0) {
            return protocols;
        } else if ((method_name.equals("selectProtocol") || method_name.equals("select")) && String.class == return_type && args.length == 1 && args[0] instanceof List) {
            List<String> _protocols = (List<String>) args[0];
            int count = _protocols.size();
            for (int i = 0; i < count; i++) {
                if (protocols.contains(_protocols.get(i))) {
                    return selectedProtocol = _protocols.get(i);
                }
            }
            // With no overlap it falls back to the first local protocol. An empty local list
            // throws IndexOutOfBoundsException.
            return selectedProtocol = (String) protocols.get(0);
        } else if ((method_name.equals("protocolSelected") || method_name.equals("selected")) && args.length == 1) {
            selectedProtocol = (String) args[0];
            return null;
        } else {
            // Any other call, such as toString or hashCode, is invoked reflectively on this
            // handler itself.
            return method.invoke(this, args);
        }
    }
}

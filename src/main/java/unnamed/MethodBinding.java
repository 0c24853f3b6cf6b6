/*
 * Groups a RequestHandler3 receiver, a reflective Method and a CallbackHolder listener in mutable
 * public fields.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodBinding {
 public CallbackHolder listener;
 public RequestHandler3 receiver;
 public Method method;

 // constructor
 public MethodBinding(RequestHandler3 receiver, Method method, CallbackHolder listener) {
  this.receiver = receiver;
  this.method = method;
  this.listener = listener;
 }
}

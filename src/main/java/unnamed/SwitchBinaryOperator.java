/*
 * Two-argument function whose behavior is picked by the opcode byte; most opcodes combine an
 * accumulator with one NamedKeyable element. Opcodes 0 to 8 select joining names, adding with
 * interceptor ordering, keeping a flag, two plain additions, equating two values, counting,
 * counting StringDomain elements and finding the first one; any other opcode saves and installs
 * thread-local values into a frame.
 */
package unnamed;

public final class SwitchBinaryOperator implements BinaryFunction {
   public final byte opcode;

   public SwitchBinaryOperator(byte opcode) {
      this.opcode = opcode;
   }

   @Override
   public final Object apply(Object first, Object second) {
      switch (this.opcode) {
         case 0:
            return this.joinElementNames((String)first, (NamedKeyable)second);
         case 1:
            return this.plusElement((Option)first, (NamedKeyable)second);
         case 2:
            return this.keepFlag((Boolean)first, (NamedKeyable)second);
         case 3:
            return this.foldPlus((Option)first, (NamedKeyable)second);
         case 4:
            return this.accumulatePlus((Option)first, (NamedKeyable)second);
         case 5:
            return this.equateValues(first, second);
         case 6:
            return this.countElement((Integer)first, (NamedKeyable)second);
         case 7:
            return this.countThreadElements(first, (NamedKeyable)second);
         case 8:
            return this.findThreadElement((StringDomain)first, (NamedKeyable)second);
         default:
            return this.updateThreadState((SlotFrame)first, (NamedKeyable)second);
      }
   }

   private Object foldPlus(Option context, NamedKeyable element) {
      return context.plus(element);
   }

   private Object keepFlag(boolean flag, NamedKeyable element) {
      return flag;
   }

   // Adds the element to the context while keeping the interceptor as the outermost entry
   private Object plusElement(Option context, NamedKeyable element) {
      Option result = element;
      Option remaining = context.minusKey(element.getKey());
      EmptyOption empty = EmptyOption.INSTANCE;
      // When the removal leaves nothing, the result is the element alone.
      if (remaining != empty) {
         InterceptorKey key = InterceptorKey.INSTANCE;
         ContextInterceptor interceptor = (ContextInterceptor)remaining.get(key);
         if (interceptor == null) {
            result = new CombinedOption(element, remaining);
         } else {
            Option rest = remaining.minusKey(key);
            if (rest == empty) {
               result = new CombinedOption(interceptor, result);
            } else {
               result = new CombinedOption(interceptor, new CombinedOption(element, rest));
            }
         }
      }

      return result;
   }

   private Object joinElementNames(String joined, NamedKeyable element) {
      // An empty accumulator yields just the element's text; otherwise "a" and element b give "a,
      // b".
      return joined.length() == 0 ? element.toString() : joined + ", " + element;
   }

   private Object accumulatePlus(Option context, NamedKeyable element) {
      return context.plus(element);
   }

   private Object equateValues(Object first, Object second) {
      return FixedHash.equate(first, second);
   }

   private StringDomain findThreadElement(StringDomain found, NamedKeyable element) {
      if (found != null) {
         return found;
      } else {
         // The first StringDomain found is kept and later elements are ignored.
         return element instanceof StringDomain ? (StringDomain)element : null;
      }
   }

   private Object countThreadElements(Object count, NamedKeyable element) {
      if (element instanceof StringDomain) {
         Integer current = count instanceof Integer ? (Integer)count : null;
         int value;
         if (current != null) {
            value = current;
         } else {
            value = 1;
         }

         // Trace from Integer 0: the first StringDomain returns itself, after which the count is
         // no longer an Integer and counts as 1, so the next gives 2 and the one after 3; other
         // elements leave the count unchanged.
         return value == 0 ? element : value + 1;
      } else {
         return count;
      }
   }

   private Integer countElement(int count, NamedKeyable element) {
      return count + 1;
   }

   // Stores the thread-local's previous value and installs the element's value
   private SlotFrame updateThreadState(SlotFrame frame, NamedKeyable element) {
      if (element instanceof StringDomain) {
         StringDomain threadElement = (StringDomain)element;
         ThreadLocal threadLocal = threadElement.threadLocal;
         Object previous = threadLocal.get();
         threadLocal.set(threadElement.value);
         Object[] values = frame.values;
         int index = frame.index;
         // The previous value goes into the same slot index as the element, and both arrays must
         // have room at that index or the store fails.
         values[index] = previous;
         StringDomain[] elements = frame.elements;
         frame.index = index + 1;
         elements[index] = threadElement;
      }

      return frame;
   }
}

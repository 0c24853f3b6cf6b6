/*
 * Walks a chain of symbols starting from the one it is given. Each next returns the current symbol
 * and moves to a new Symbol built from that symbol's native next handle, stopping when the handle
 * is 0.
 */
package com.sunmi.camerascan;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SymbolIterator implements Iterator<Symbol> {
   private Symbol current;

   /**
    * A null start gives an empty iteration.
    */
   public SymbolIterator(Symbol sym) {
      this.current = sym;
   }

   @Override
   public boolean hasNext() {
      return this.current != null;
   }

   @Override
   public Symbol next() {
      if (this.current == null) {
         throw new NoSuchElementException("access past end of SymbolIterator");
      } else {
         Symbol sym = this.current;
         // The following symbol is fetched before this one is returned, so the caller gets the
         // symbol and the iterator is already advanced.
         long next = sym.next();
         if (next != 0L) {
            this.current = new Symbol(next);
         } else {
            this.current = null;
         }

         return sym;
      }
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("SymbolIterator is immutable");
   }
}

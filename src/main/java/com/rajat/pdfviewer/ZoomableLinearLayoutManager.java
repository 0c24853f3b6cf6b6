/*
 * Lays out a vertical list as LinearLayoutManager does, but first divides each vertical scroll
 * distance by the value the supplied function returns at that moment.
 */
package com.rajat.pdfviewer;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;


public final class ZoomableLinearLayoutManager extends LinearLayoutManager {
   /**
    * This function is called on every vertical scroll. For example, a value of 2 turns a 100 px
    * drag into a 50 px scroll.
    */
   public final Function0<Float> factory;

   public ZoomableLinearLayoutManager(Context context, Function0<Float> factory) {
      super(context);
      this.factory = factory;
   }

   @Override
   public final int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
      // Scroll distance is divided by the current scale.
      return super.scrollVerticallyBy((int)(dx / ((Number)this.factory.invoke()).floatValue()), recycler, state);
   }
}

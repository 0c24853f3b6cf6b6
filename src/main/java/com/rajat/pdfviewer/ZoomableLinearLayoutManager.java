package com.rajat.pdfviewer;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.ControllerFactory;
import unnamed.RecyclerViewState;
import unnamed.ScrapCache;

/**
 * A layout manager whose scrolling slows as the content zooms in.
 */
public final class ZoomableLinearLayoutManager extends LinearLayoutManager {
   public final ControllerFactory factory;

   public ZoomableLinearLayoutManager(Context context, ControllerFactory factory) {
      super(0);
      this.factory = factory;
   }

   @Override
   public final int D0(int dx, ScrapCache recycler, RecyclerViewState state) {
      // Scroll distance is divided by the current scale.
      return super.D0((int)(dx / ((Number)this.factory.create()).floatValue()), recycler, state);
   }
}

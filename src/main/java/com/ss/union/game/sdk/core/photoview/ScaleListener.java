/*
 * Passes each valid pinch step from a ScaleGestureDetector to the PhotoGestureDetector's listener,
 * as a scale factor and a focus point.
 */
package com.ss.union.game.sdk.core.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step (factor and focus point) to the detector's gesture listener.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
   final PhotoGestureDetector detector;

   ScaleListener(PhotoGestureDetector detector) {
      this.detector = detector;
   }

   @Override
   public boolean onScale(ScaleGestureDetector scaleDetector) {
      float factor = scaleDetector.getScaleFactor();
      // A NaN or infinite factor is dropped and false is returned. The detector then keeps its
      // previous span, so the next step is measured from the last good one.
      if (Float.isNaN(factor) || Float.isInfinite(factor)) {
         return false;
      }
      detector.listener.onScale(factor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
      return true;
   }
}

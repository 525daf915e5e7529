/*
 * Turns raw touch events into drag, fling and scale callbacks on an OnGestureListener. Each event
 * goes first to an Android ScaleGestureDetector, whose listener is built from this detector, and
 * then to processTouchEvent. That method tracks one active pointer, measures movement against the
 * system touch slop and feeds a VelocityTracker that lives from ACTION_DOWN until ACTION_UP or
 * ACTION_CANCEL. Callers can poll isScaling and isDragging to tell which gesture is in progress.
 */
package com.ss.union.game.sdk.core.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class PhotoGestureDetector {
   OnGestureListener listener;
   private final ScaleGestureDetector scaleDetector;
   private VelocityTracker velocityTracker;
   private boolean isDragging;
   private float lastX;
   private float lastY;
   private final float touchSlop;
   private final float minimumFlingVelocity;
   /**
    * activePointerId is -1 while no pointer is tracked; activePointerIndex is derived from it at
    * the end of each event and is the index used to read coordinates.
    */
   private int activePointerId = -1;
   private int activePointerIndex = 0;
   private static final int INVALID_POINTER_ID = -1;

   PhotoGestureDetector(Context context, OnGestureListener listener) {
      ViewConfiguration configuration = ViewConfiguration.get(context);
      this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
      this.touchSlop = configuration.getScaledTouchSlop();
      this.listener = listener;
      ScaleListener scaleListener = new ScaleListener(this);
      this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
   }

   /**
    * Reads the active pointer's X, and falls back to the event's primary pointer when the stored
    * index cannot be used for this event.
    */
   private float getActiveX(MotionEvent ev) {
      try {
         return ev.getX(this.activePointerIndex);
      } catch (Exception e) {
         return ev.getX();
      }
   }

   private float getActiveY(MotionEvent ev) {
      try {
         return ev.getY(this.activePointerIndex);
      } catch (Exception e) {
         return ev.getY();
      }
   }

   public boolean isScaling() {
      return this.scaleDetector.isInProgress();
   }

   public boolean isDragging() {
      return this.isDragging;
   }

   /**
    * The scale detector sees the event before drag and fling handling, so isScaling is already
    * current for it; an IllegalArgumentException from either step is swallowed and the event is
    * still reported as consumed.
    */
   public boolean onTouchEvent(MotionEvent event) {
      try {
         this.scaleDetector.onTouchEvent(event);
         return this.processTouchEvent(event);
      } catch (IllegalArgumentException e) {
         return true;
      }
   }

   private boolean processTouchEvent(MotionEvent ev) {
      int action = ev.getAction();
      // Masking with 255 drops the pointer-index bits, so actions compare as 0 DOWN, 1 UP, 2 MOVE,
      // 3 CANCEL and 6 POINTER_UP.
      switch(action & 255) {
      case 0:
         this.activePointerId = ev.getPointerId(0);
         // A fresh tracker is made for each gesture and is recycled on UP or CANCEL.
         this.velocityTracker = VelocityTracker.obtain();
         if (null != this.velocityTracker) {
            this.velocityTracker.addMovement(ev);
         }

         this.lastX = this.getActiveX(ev);
         this.lastY = this.getActiveY(ev);
         this.isDragging = false;
         break;
      case 1:
         this.activePointerId = -1;
         // A fling only follows a real drag, so a tap ends here without calling onFling.
         if (this.isDragging && this.velocityTracker != null) {
            this.lastX = this.getActiveX(ev);
            this.lastY = this.getActiveY(ev);
            this.velocityTracker.addMovement(ev);
            // 1000 gives velocities in pixels per second, the same unit as minimumFlingVelocity.
            this.velocityTracker.computeCurrentVelocity(1000);
            float vX = this.velocityTracker.getXVelocity();
            float vY = this.velocityTracker.getYVelocity();
            // Either axis can trigger: with vX = -300, vY = 40 and a minimum of 50, max(300, 40) =
            // 300 passes; the velocities reach the listener negated.
            if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minimumFlingVelocity) {
               this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
            }
         }

         if (null != this.velocityTracker) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
         }
         break;
      case 2:
         float x = this.getActiveX(ev);
         float y = this.getActiveY(ev);
         // Deltas are measured from the last drag position, or from the down point until a drag
         // starts, so small moves add up toward the slop.
         float dx = x - this.lastX;
         float dy = y - this.lastY;
         if (!this.isDragging) {
            // Once set, this stays true until the next DOWN; with slop 8, a move of dx 6 and dy 6
            // gives sqrt(72) ≈ 8.49, so dragging starts and that whole move is reported.
            this.isDragging = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
         }

         if (this.isDragging) {
            this.listener.onDrag(dx, dy);
            this.lastX = x;
            this.lastY = y;
            if (this.velocityTracker != null) {
               this.velocityTracker.addMovement(ev);
            }
         }
         break;
      case 3:
         // A cancel drops the tracker without a fling.
         this.activePointerId = -1;
         if (null != this.velocityTracker) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
         }
         break;
      case 6:
         int pointerIndex = GestureUtil.getPointerIndex(ev.getAction());
         int pointerId = ev.getPointerId(pointerIndex);
         // When the lifted finger is the tracked one, tracking moves to the other of the first two
         // pointers, and lastX/lastY are reset to its position so the next move reports no jump.
         if (pointerId == this.activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.activePointerId = ev.getPointerId(newPointerIndex);
            this.lastX = ev.getX(newPointerIndex);
            this.lastY = ev.getY(newPointerIndex);
         }
      }

      // Recomputed after every action; with no tracked pointer it looks up pointer id 0.
      this.activePointerIndex = ev.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
      return true;
   }
}

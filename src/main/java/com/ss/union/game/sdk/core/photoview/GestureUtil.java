package com.ss.union.game.sdk.core.photoview;

import android.view.MotionEvent;

final class GestureUtil {

   /**
    * The index of the pointer that an ACTION_POINTER_DOWN/UP action is about.
    */
   static int getPointerIndex(int action) {
      // For example, action 0x0105 (ACTION_POINTER_DOWN for the second pointer) gives (0x0100) >>
      // 8 = 1.
      return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
   }
}

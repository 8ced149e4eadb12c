/*
 * Decides whether a left swipe may open the target screen; SwipeGestureListener checks it in
 * onFling.
 */
package com.torbelor.zwy.view;

public interface SwipeGuard {
    public Boolean allowSwipe();
}

/*
 * SwipeGuard that allows every swipe. SwipeGestureListener installs one by default, so its
 * left-swipe branch is never blocked by the guard.
 */
package com.torbelor.zwy.view;

/**
 * 始终可以滑动
 */

class AlwaysAllowSwipeGuard implements SwipeGuard {
    /**
     * 滑动监听
     */
    final SwipeGestureListener guard;

    AlwaysAllowSwipeGuard(SwipeGestureListener swipegesturelistener) {
        this.guard = swipegesturelistener;
    }

    @Override
    public Boolean allowSwipe() {
        return Boolean.valueOf(true);
    }
}

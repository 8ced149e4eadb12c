/*
 * Callback with a single no-argument onRefresh method, which implementers use to react to a
 * refresh request.
 */
package com.torbelor.zwy.view;

/**
 * 回调
 */

public interface ActionCallback {

    public void onRefresh();
}

/*
 * Callback that reports a result as a string together with an integer.
 */
package com.torbelor.zwy.view;

/**
 * 回调
 */

public interface ResultCallback {
    public void onResult(String s, int i);
}

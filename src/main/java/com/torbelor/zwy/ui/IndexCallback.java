/*
 * Callback type that reports a single int index to its implementer.
 */
package com.torbelor.zwy.ui;

public abstract interface IndexCallback
{
    public abstract void onIndex(int paramInt);
}

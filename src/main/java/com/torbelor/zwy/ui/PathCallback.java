/*
 * Callback type that hands a single String path to its implementer.
 */
package com.torbelor.zwy.ui;

public abstract interface PathCallback
{
    public abstract void onPath(String paramString);
}

/*
 * Callback type that passes an activity result as three int codes plus an Intent.
 */
package com.torbelor.zwy.ui;

import android.content.Intent;

public abstract interface ActivityResultListener
{
    public abstract void onActivityResult(int paramInt1, int paramInt2, int paramInt3, Intent paramIntent);
}

/*
 * When run, calls verifyAuthCode(1) on the activity; it keeps no state of its own.
 */
package com.torbelor.zwy.module.login;

class DelayedRetryTask implements Runnable
{
    final NoResponseActivity activity;

    DelayedRetryTask(NoResponseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.verifyAuthCode(1);
    }
}

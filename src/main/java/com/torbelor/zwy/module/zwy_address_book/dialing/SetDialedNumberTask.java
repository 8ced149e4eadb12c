/*
 * Delayed prefill of a number passed in from outside: it replaces the whole dialedDigits buffer
 * rather than appending and then shows it, so the watcher runs as if the number had been typed.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

class SetDialedNumberTask implements Runnable{
    
    /** 外部类 */
    final DialingActivity activity;
    private final String number;
    
    SetDialedNumberTask(DialingActivity activity, String number){
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void run() {
    	activity.dialedDigits.delete(0, activity.dialedDigits.length());
    	activity.dialedDigits.append(number);
    	activity.dialNumber.setText(activity.dialedDigits);
    }

}

package com.torbelor.zwy.module.schedule.datepicker.wheelview;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {
	
	/** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;
    
    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
        // With no arguments the range is 0 to 9, which is ten items.
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Both bounds are inclusive: 1 to 12 gives 12 items, and 1901 to 2049 gives 149.
     */
    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
    
	// Adapter method
	@Override
	public String getItem(int index) {
	    // Indexes outside 0..count-1 return null instead of throwing.
	    if (index >= 0 && index < getItemsCount()) {
	        int value = minValue + index;
	        return format != null
	                ? String.format(format, value)
	                : Integer.toString(value);
	    }
	    return null;
	}
	
    @Override
    public int getMaximumLength() {
        // The width is measured on digits, not on the formatted text. A negative minimum adds one
        // for the sign: -5..3 gives 2.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}

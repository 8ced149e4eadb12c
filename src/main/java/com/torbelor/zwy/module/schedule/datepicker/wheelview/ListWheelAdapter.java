package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import com.torbelor.zwy.utils.LogUtils;

import java.util.List;

/**
 * List Wheel adapter.
 */
public class ListWheelAdapter implements WheelAdapter {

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
     * Only the list constructor sets items. With the range constructors items stays null and
     * getItem returns null for every index.
     */
    private List items;
    private String label;
    
    /**
     * Default constructor
     */
    public ListWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public ListWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public ListWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * The count equals the list size: min is 0 and max is the size, for example 12 for a 12-item
     * list.
     */
    public ListWheelAdapter(List items) {
        this.minValue = 0;
        this.maxValue = items.size();
        this.items = items;
        this.label = null;
        LogUtils.logError("test", "max = "+maxValue);
    }

    @Override
    public int getItemsCount() {
        // The count excludes max, unlike NumericWheelAdapter, which includes it.
        return maxValue - minValue;
    }
    
	@Override
	public String getItem(int index) {
	    if (index >= 0 && index < getItemsCount() && items != null) {
	        // The list must hold Strings; any other element type fails the cast.
	        return (String) items.get(index);
	    }
	    return null;
	}
	
    @Override
    public int getMaximumLength() {
        // The width comes from the count bounds, not from the item text.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}

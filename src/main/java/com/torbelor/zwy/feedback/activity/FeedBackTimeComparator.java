/*
 * Orders feedback entries by creation time, oldest first. Equal times compare as 0, and
 * Collections.sort is stable, so such entries keep their parsed order.
 */
package com.torbelor.zwy.feedback.activity;

import com.torbelor.zwy.feedback.entity.FeedBackInfoEntity;

import java.util.Comparator;

class FeedBackTimeComparator implements Comparator
{
    final FeedBackActivity activity;

    FeedBackTimeComparator(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Compares the times directly instead of subtracting them, so a large gap between the values
     * cannot overflow into the wrong sign.
     */
    public int compareItems(FeedBackInfoEntity a, FeedBackInfoEntity b)
    {
        if (a.getCreateTime() > b.getCreateTime())
        { // 如果a>b
            return 1;
        }
        else if (a.getCreateTime() < b.getCreateTime())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    @Override
    public int compare(Object a, Object b)
    {
        return compareItems((FeedBackInfoEntity) a,
                (FeedBackInfoEntity) b);
    }
}

/*
 * Applies the category picked in an option dialog to the edit screen when the dialog closes, then
 * locks or unlocks the repeat controls to match that category.
 */
package com.torbelor.zwy.module.schedule.activity;

import android.content.DialogInterface;

import com.torbelor.zwy.view.OptionListDialog;

class CategoryDismissListener implements DialogInterface.OnDismissListener {
    private final OptionListDialog dialog;
    final ScheduleEditClickHandler outer;

    CategoryDismissListener(ScheduleEditClickHandler outer, OptionListDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        int selectedCategory = this.dialog.selectedIndex;
        // An index of -1 leaves every field untouched.
        if (selectedCategory != -1) {
            // The category is kept as the decimal text of the index, so index 2 gives "2".
            outer.activity.category = selectedCategory + "";
            outer.activity.categoryText.setText((String) outer.activity.categories.get(selectedCategory));
            // 分类为 2 或 3 时，打开重复开关并固定为按年重复
            if (selectedCategory == 2 || selectedCategory == 3) {
                outer.activity.repeatSwitch.setState(1);
                outer.activity.repeatSwitch.setEnable(false);
                outer.activity.repeatText.setClickable(false);
                // This is the same one-based encoding that RepeatDismissListener writes, so "3"
                // matches repeat option index 2.
                outer.activity.repeatMode = "3";
                outer.activity.repeatText.setText("按年重复");
            }
            // 其他分类允许自行设置重复
            else {
                outer.activity.repeatSwitch.setEnable(true);
                outer.activity.repeatText.setClickable(true);
            }

            outer.activity.bindRepeatClick(selectedCategory);
        }
    }
}

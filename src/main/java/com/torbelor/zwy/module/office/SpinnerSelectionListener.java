/*
 * Reacts to the handling-option spinner on a DetailBase screen.
 */
package com.torbelor.zwy.module.office;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final DetailBase detail;

    SpinnerSelectionListener(DetailBase detailBase) {
        detail = detailBase;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection first clears the detail and the handle text, so a value typed for one
        // option never carries over to another.
        detail.clear();
        detail.handleEditText.setText("");
        // Reads the spinner's own selected position rather than the position argument. Position 0
        // hides wordLayout; any other position shows it and focuses the handle field.
        if (detail.spinner.getSelectedItemPosition() == 0) {
            detail.wordLayout.setVisibility(View.GONE);
        } else {
            detail.wordLayout.setVisibility(View.VISIBLE);
            detail.handleEditText.requestFocus();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

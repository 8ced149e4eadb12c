package com.torbelor.zwy.module.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.ThreadPoolManager;
import com.torbelor.zwy.utils.ToastUtils;

/**
 * Activity for changing user password.
 * Retrieves the original password and new password from edit text fields, submits to server.
 * Handles background thread for password update request.
 * 
 * @see BaseActivity
 * @see View.OnClickListener
 */
@SuppressLint("HandlerLeak")
public class UpdatePassword extends BaseActivity implements View.OnClickListener
{
    // UI Components
    private EditText currentPasswordInput;
    /**
     * The confirmation field is bound to the new_password_ok view.
     */
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button updateButton;

    /**
     * Handler for password update operation results
     * 
     * @see Handler
     */
    Handler handler = new UpdatePasswordHandler(this);

    /**
     * Helper method to display toast message
     * 
     * @param message Message to display
     */
    void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Initialize UI components
     */
    private void initViews()
    {
        // Initialize text input fields
        currentPasswordInput = (EditText) findViewById(R.id.current_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.new_password_ok);
        // Initialize update button and set click listener
        updateButton = (Button) findViewById(R.id.password_update_ok);
        updateButton.setOnClickListener(this);
    }

    /**
     * Flag to track if password update is in progress
     */
    Boolean submitting = Boolean.valueOf(false);
    
    /**
     * Validate password inputs and submit to server
     * Performs the following validations:
     * - Original password not empty
     * - New password not empty
     * - Confirmation password not empty
     * - Password strength requirements
     * - New and confirmation password match
     */
    private void submitPasswordChange()
    {
        // Get input values from UI
        String originalPassword = currentPasswordInput.getText().toString();
        // All three fields are read on each click, so edits made after a rejected attempt are
        // picked up.
        String confirmPassword = confirmPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        // The request identifies the user by the app's ecCode and phone as they stand at click
        // time, not by anything typed here.
        String ecCode = app.userId;
        String phone = app.userPhone;
        new AlertDialog.Builder(this).setTitle("提示");
        // Validation: Original password not empty
        if (TextUtils.isEmpty(originalPassword)) {
            showToast(getString(R.string.original_password_is_null));
        }
        // Validation: New password not empty
        else if (TextUtils.isEmpty(newPassword)) {
            showToast(getString(R.string.new_password_cant_be_null));
        }
        // Validation: Confirmation password not empty
        else if (TextUtils.isEmpty(confirmPassword)) {
            showToast(getString(R.string.submit_password_cant_be_null));
        }
        // Validation: New password strength requirements
        else if (!LoginActivity.isPasswordValid(newPassword)) {
            // New and confirmation passwords each get their own strength check so the toast names
            // the failing field.
            showToast(getString(R.string.new_pass_word_isnot_strong));
        }
        // Validation: Confirmation password strength requirements
        else if (!LoginActivity.isPasswordValid(confirmPassword)) {
            showToast(getString(R.string.submit_pass_word_isnot_strong));
        }
        // Validation: New and confirmation password match
        else if (!newPassword.equals(confirmPassword)) {
            // Checks run in this order and stop at the first failure, so a mismatch is reported
            // only when both passwords are non-empty and strong enough.
            showToast(getString(R.string.new_old_password_no_same));
        }
        // Check if submission is already in progress
        else if (submitting.booleanValue()) {
            // A second tap is rejected only while submitting is true; the progress dialog is shown
            // before the request is queued.
            showToast(getString(R.string.submint_ing));
        }
        else
        {
            // All validations passed, submit to server
            ProgressDialogHelper.getInstance().showProgressDialog(this, "密码更新中，请稍候...", false);
            // Execute password update in background thread
            ThreadPoolManager.getInstance().executor.execute(new UpdatePasswordRunnable(
                            UpdatePassword.this, phone, ecCode, originalPassword, newPassword));
        }
    }

    /**
     * Handle password update button click
     * Delegates to submitPasswordChange() for validation and submission
     */
    @Override
    public void onClick(View view)
    {
        // This activity is the listener only for the update button, so the clicked view is not
        // inspected.
        submitPasswordChange();
    }

    /**
     * Activity lifecycle methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initViews, otherwise its findViewById calls return null.
        super.onCreate(savedInstanceState);
        // Set layout
        setContentView(R.layout.password_change);
        // Initialize UI components
        initViews();
        // Set navigation bar title
        AppUtils.setTitleText(this, "修改密码");
        AppUtils.bindBackButtons(this);
    }
}

package com.belmevex.heyjapan.activity.infor_user;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.databinding.ActivityConfirmResetPassBinding;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.network.ApiClient;
import app.ui.reset.ResetClickListener;

/**
 * Forgotten-password screen, opened from sign-in. Step 1 takes the e-mail and asks the server to
 * send a reset code (password/passwordCode), step 2 takes the code from the pin field, step 3
 * takes the new password and sends e-mail, code and password (password/passwordReset). Back
 * returns to the previous step, or closes the screen from step 1.
 */
public class ConfirmResetPassActivity extends BaseActivity {

    public ActivityConfirmResetPassBinding binding;
    /** 1 e-mail, 2 code, 3 new password. */
    public int step = 1;
    public String email = "";
    public String code = "";
    public boolean isSending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before the views are inflated.
        setTheme(AppPreferences.getInstance(this).getThemeValue() == 0 ? R.style.AppTheme : R.style.ThemeDark);
        super.onCreate(savedInstanceState);
        binding = ActivityConfirmResetPassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.icBack.setOnClickListener(new ResetClickListener(this, 0));
        binding.btnContinue.setOnClickListener(new ResetClickListener(this, 0));
        showStep(1);
    }

    public void action(View view) {
        if (view == binding.icBack) {
            onBackPressed();
        } else if (view == binding.btnContinue && !isSending) {
            onContinue();
        }
    }

    @Override
    public void onBackPressed() {
        if (step > 1 && !isSending) {
            showStep(step - 1);
            return;
        }
        super.onBackPressed();
    }

    private void onContinue() {
        switch (step) {
            case 1: {
                String value = binding.etEmail.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    Toast.makeText(this, R.string.invalid_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                email = value;
                setSending(true);
                ApiClient.getInstance().updateProfile(email, statusCode -> runOnUiThread(() -> {
                    setSending(false);
                    if (statusCode == 200) {
                        showStep(2);
                    } else {
                        showRequestError(statusCode);
                    }
                }));
                return;
            }
            case 2: {
                String value = binding.pinView.getText() == null ? "" : binding.pinView.getText().toString().trim();
                // The code is checked by the server together with the new password in step 3.
                if (value.length() < binding.pinView.getItemCount()) return;
                code = value;
                showStep(3);
                return;
            }
            default: {
                String password = binding.edtPasswordNew.getText().toString();
                if (password.trim().isEmpty()) {
                    Toast.makeText(this, R.string.error_empty_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                setSending(true);
                ApiClient.getInstance().updateUserInfo(email, code, password, statusCode -> runOnUiThread(() -> {
                    setSending(false);
                    if (statusCode == 200) {
                        Toast.makeText(this, R.string.success, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        showRequestError(statusCode);
                    }
                }));
            }
        }
    }

    /** No response at all (code 0) is shown as a connection problem, anything else as a failed update. */
    private void showRequestError(int statusCode) {
        if (isFinishing()) return;
        Toast.makeText(this, statusCode == 0 ? R.string.no_internet_connection : R.string.error_update_pass, Toast.LENGTH_SHORT).show();
    }

    private void setSending(boolean sending) {
        isSending = sending;
        binding.pbLoadingSend.setVisibility(sending ? View.VISIBLE : View.GONE);
        binding.btnContinue.setEnabled(!sending);
    }

    /** Shows the block of [newStep] and marks the step indicator: two lines per finished or current step. */
    public void showStep(int newStep) {
        step = newStep;
        binding.linearOption1.setVisibility(newStep == 1 ? View.VISIBLE : View.GONE);
        binding.linearOption2.setVisibility(newStep == 2 ? View.VISIBLE : View.GONE);
        binding.linearOption3.setVisibility(newStep == 3 ? View.VISIBLE : View.GONE);
        if (newStep == 2) {
            binding.tvContentStep2.setText(email);
            binding.pinView.setText("");
        }
        int active = ContextCompat.getColor(this, R.color.colorGreen);
        int inactive = ContextCompat.getColor(this, R.color.colorGray_4);
        View[] lines = {binding.viewLine1, binding.viewLine2, binding.viewLine3, binding.viewLine4, binding.viewLine5, binding.viewLine6};
        for (int i = 0; i < lines.length; i++) {
            lines[i].setBackgroundColor(i < newStep * 2 ? active : inactive);
        }
        binding.pbLoadingSend.setVisibility(isSending ? View.VISIBLE : View.GONE);
    }
}

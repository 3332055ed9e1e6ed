/*
 * Builds its switch list at run time from a fixed array of DevModeHelper keys, so no layout change
 * is needed to add a toggle. Each switch reads its state from DevModeHelper when the screen opens
 * and writes it back on every change. A separate text field edits the fake app code and is saved
 * only when the save button is pressed.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;

/**
 * Dev-mode screen (opened from the settings' dev row): one switch per DevModeHelper toggle, and the
 * fake app code that the "fake app code" toggle puts in place of the default app. PROGRESS_TAB has
 * no switch: it would open the Progress tab without a purchase.
 */
public class ActivityMasterAction extends AppCompatActivity {
    /**
     * The order here is the order of the switches on screen, and each string serves as both the
     * switch label and the key passed to DevModeHelper.
     */
    private static final String[] MODES = {
            DevModeHelper.DISABLE_AD_TO_TEST_OTHER_FEATURES,
            DevModeHelper.SHOW_TOAST_AD_LOAD,
            DevModeHelper.TEST_TIME_LIMIT,
            DevModeHelper.FAKE_PROGRESS_VAL,
            DevModeHelper.ENABLE_QUICK_CHECK_SMO,
            DevModeHelper.ENABLE_CREATE_READY_TO_USE_SENTENCE_ID,
            DevModeHelper.PREF_KEY_FAKE_APP_ID
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_action);

        LinearLayout viewSwitches = findViewById(R.id.viewSwitches);
        // A new SwitchCompat is made for each key and appended to viewSwitches, so the container
        // must start empty in the layout.
        for (final String mode : MODES) {
            SwitchCompat switchCompat = new SwitchCompat(this);
            switchCompat.setText(mode);
            // The checked state is set before the listener is attached, so showing the stored
            // value does not write it back.
            switchCompat.setChecked(DevModeHelper.isOnOtherMode(this, mode));
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Each flip is saved at once for the captured key; there is no separate save
                    // step for the switches.
                    DevModeHelper.setOtherMode(ActivityMasterAction.this, mode, b);
                }
            });
            viewSwitches.addView(switchCompat);
        }

        final EditText edtFakeAppCode = findViewById(R.id.edtFakeAppCode);
        // The field opens with the code currently stored.
        edtFakeAppCode.setText(DevModeHelper.getFakeAppCode(this));
        findViewById(R.id.btnSaveFakeAppCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed before saving; an empty field is saved as an
                // empty code, not skipped.
                DevModeHelper.setFakeAppCode(ActivityMasterAction.this, edtFakeAppCode.getText().toString().trim());
                ToastUtil.toast("Saved!", false, ActivityMasterAction.this);
            }
        });
    }
}

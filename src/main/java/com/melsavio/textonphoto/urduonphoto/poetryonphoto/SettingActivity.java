/*
 * A settings screen with one check box that stores whether Urdu keyboard mode is on, in the
 * sharedPreferences inherited from AdBasedActivity.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SettingActivity extends AdBasedActivity {



    public static final String URDU_KEYBOARD = "urdu_keyboard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppCompatCheckBox mCbKeyboardMode = findViewById(R.id.cbKeyboardMode);

        // Defaults to true, so the box starts checked until the user first changes it.
        boolean isUrduKeyboard = sharedPreferences.getBoolean(URDU_KEYBOARD, true);
        mCbKeyboardMode.setChecked(isUrduKeyboard);
        mCbKeyboardMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved right away: apply queues the write, and commit then writes
                // it synchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(URDU_KEYBOARD, isChecked);
                editor.apply();
                editor.commit();
            }
        });


    }


}

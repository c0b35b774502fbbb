/*
 * A dialog with a title and one or two action buttons that reports how it was closed through
 * SmartAdAlertListener. The constructor only stores the texts and the listener. onCreate, which
 * runs when the dialog is first shown, binds them to the alert_smartad layout. select, confirm and
 * alert build the dialog and show it at once, while getSelectDialog returns it unshown. Each
 * button reports its code and then dismisses the dialog, and the Back key reports BUTTON_BACK.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SmartAdAlert extends Dialog {

    /**
     * These are the codes passed to the listener: OK for the first button, CANCEL for the second
     * and BACK for the Back key.
     */
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_BACK = 3;


    private String mAlertTitle;

    private String mAction1Title;
    private String mAction2Title;

    private SmartAdAlertListener mListener;
    private ProgressBar mLoading;
    private TextView mBtnAction1, mBtnAction2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_smartad);
        SharedPreferences preferences = getContext().getSharedPreferences("SmartAdAlert", Context.MODE_PRIVATE);
        int counter = preferences.getInt("smartAdAlertCounter", 0);
        TextView lblTag = findViewById(R.id.txtTitle);
        lblTag.setText(mAlertTitle);
        mLoading = findViewById(R.id.pbLoading);
        LinearLayout smartAdBanner = findViewById(R.id.smartAdBanner);
        mBtnAction1 = findViewById(R.id.btnAction1);
        mBtnAction2 = findViewById(R.id.btnAction2);
        // Must come after the findViewById calls because it touches mLoading and both buttons. It
        // hides the progress bar and enables both buttons.
        activeResultButton();
        mBtnAction1.setText(mAction1Title);
        mBtnAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.result(BUTTON_OK);
                }
                dismiss();
            }
        });
        // A null second title hides the second button, so the listener can then only receive
        // BUTTON_OK or BUTTON_BACK. alert relies on this.
        if (mAction2Title != null) {
            mBtnAction2.setText(mAction2Title);
            mBtnAction2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.result(BUTTON_CANCEL);
                    }
                    dismiss();
                }
            });
        } else {
            mBtnAction2.setVisibility(View.GONE);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The listener is told before super closes the dialog.
        if (mListener != null) {
            mListener.result(BUTTON_BACK);
        }
        super.onBackPressed();
    }

    private void activeResultButton() {
        mLoading.setVisibility(View.GONE);
        mBtnAction1.setEnabled(true);
        mBtnAction2.setEnabled(true);

    }

    public SmartAdAlert(Context context, String title, String action1Title, String action2Title, SmartAdAlertListener listener) {
        // The dialog uses the device default dialog theme with no action bar.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        mAlertTitle = title;
        mAction1Title = action1Title;
        mAction2Title = action2Title;
        mListener = listener;
    }

    /**
     * Returns the dialog without showing it, so the caller must call show.
     */
    public static SmartAdAlert getSelectDialog(Context context, String hint, String title, String action1Title, String action2Title, SmartAdAlertListener listener) {
        return new SmartAdAlert(context, title, action1Title, action2Title, listener);
    }

    public static void select(Context context, String title, String action1Title, String action2Title, SmartAdAlertListener listener) {
        SmartAdAlert selectAlertDialog = new SmartAdAlert(context, title, action1Title, action2Title, listener);
        selectAlertDialog.show();
    }


    /**
     * Asks with the system OK and Cancel labels, so the listener can receive BUTTON_OK,
     * BUTTON_CANCEL or BUTTON_BACK.
     */
    public static void confirm(Context context, String msg, SmartAdAlertListener listener) {
        select(context, msg, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), listener);
    }

    /**
     * Passing null as the second title leaves only the OK button.
     */
    public static void alert(Context context, String msg, SmartAdAlertListener listener) {
        select(context, msg, context.getString(android.R.string.ok), null, listener);
    }


    public interface SmartAdAlertListener {
        /**
         * The action is one of BUTTON_OK, BUTTON_CANCEL or BUTTON_BACK.
         */
        public void result(int action);
    }
}

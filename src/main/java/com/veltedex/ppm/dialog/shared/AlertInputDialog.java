package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veltedex.ppm.R;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;

/**
 * Centred dialog with a title, a text box and Cancel / confirm buttons. With an OnInputFinished
 * the caller gets the dialog and the text and closes the dialog itself (after its request
 * succeeded). With a TextView the text is written into that view and the dialog closes.
 */
public class AlertInputDialog {

    public interface OnInputFinished {
        void onFinished(Dialog dialog, String input);
    }

    /**
     * Edits the text of target; an empty text is accepted.
     */
    public static void showInputDialog(Context context, TextView target, String title, String text) {
        showInputDialog(context, target, title, text, false);
    }

    /**
     * Edits the text of target, starting from text. When required, an empty text is refused.
     */
    public static void showInputDialog(Context context, final TextView target, String title, String text, boolean required) {
        show(context, new OnInputFinished() {
            @Override
            public void onFinished(Dialog dialog, String input) {
                target.setText(input);
                dialog.dismiss();
            }
        }, title, title, text, context.getString(R.string.confirm_str), required);
    }

    /**
     * Empty text box with hint; the confirm button reads positiveText. When required, an empty
     * text is refused with a toast.
     */
    public static void showInputDialog(Context context, OnInputFinished onInputFinished, String title, String hint, String positiveText, boolean required) {
        show(context, onInputFinished, title, hint, "", positiveText, required);
    }

    private static void show(Context context, final OnInputFinished onInputFinished, String title, String hint,
                             String text, String positiveText, final boolean required) {
        View view = View.inflate(context, R.layout.dialog_alert_input, null);
        TextView titleView = (TextView) view.findViewById(R.id.input_title);
        final EditText editText = (EditText) view.findViewById(R.id.input_edit);
        TextView cancelButton = (TextView) view.findViewById(R.id.input_cancel);
        TextView confirmButton = (TextView) view.findViewById(R.id.input_confirm);

        titleView.setText(title);
        editText.setHint(hint);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        confirmButton.setText(positiveText);

        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                if (required && !StringUtils.isNotBlank(input)) {
                    ToastShow.MidToast(R.string.please_input);
                    return;
                }
                onInputFinished.onFinished(dialog, input);
            }
        });
        dialog.show();
        editText.requestFocus();
    }
}

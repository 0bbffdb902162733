package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltedex.ppm.R;

/**
 * Shows a field's full value read-only, for fields that cannot be edited or are too long for
 * their row.
 */
public class FormItemDialog {

    public static void showItemDialog(Context context, String title, String value) {
        View view = View.inflate(context, R.layout.dialog_form_item, null);
        ((TextView) view.findViewById(R.id.form_item_title)).setText(title);
        ((TextView) view.findViewById(R.id.form_item_value)).setText(value);

        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.form_item_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

/*
 * builder() inflates the layout and creates the Dialog. It must run before any setter, show or the
 * buttons' clicks, or the view fields are still null. Each setter changes one view and returns
 * this for chaining. Each button setter reveals its button and then recomputes the divider, so the
 * divider follows whichever buttons have been set so far.
 */
package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltedex.ppm.R;

/**
 * Centred alert with a title, a message and up to two buttons, set up in a chain:
 * {@code new AppAlertDialog(ctx).builder().setTitle(..).setMessage(..).setPositiveButton(..)
 * .setNegativeButton(..).show()}. A button dismisses the dialog, then runs its listener. A button
 * that was not set stays hidden.
 */
public class AppAlertDialog {

    private Context context;
    /**
     * Null until builder() runs; dimiss checks for that.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    private View buttonDivider;

    public AppAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the dialog; call it first.
     */
    public AppAlertDialog builder() {
        View view = View.inflate(context, R.layout.dialog_app_alert, null);
        titleView = (TextView) view.findViewById(R.id.alert_title);
        messageView = (TextView) view.findViewById(R.id.alert_message);
        positiveButton = (TextView) view.findViewById(R.id.alert_positive);
        negativeButton = (TextView) view.findViewById(R.id.alert_negative);
        buttonDivider = view.findViewById(R.id.alert_button_divider);
        // The title, buttons and divider start hidden and appear only when their setter runs; the
        // message view is never hidden, so it shows even when empty.
        titleView.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Lets the back key close the dialog without either listener running.
        dialog.setCancelable(true);
        return this;
    }

    public AppAlertDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public AppAlertDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public AppAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a non-null listener is required.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        // This must come after the button is made visible, because updateDivider reads both
        // visibilities.
        updateDivider();
        return this;
    }

    public AppAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        updateDivider();
        return this;
    }

    /**
     * The line between the buttons shows only when both are there.
     */
    private void updateDivider() {
        // Example: after only setPositiveButton this is false and the divider stays GONE; a later
        // setNegativeButton makes it true and the divider VISIBLE.
        boolean both = positiveButton.getVisibility() == View.VISIBLE
                && negativeButton.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses the dialog if it is showing.
     */
    public void dimiss() {
        // Safe to call before builder() or when already closed; it then does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

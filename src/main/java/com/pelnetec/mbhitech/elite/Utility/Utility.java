/*
 * Shows a modal message box from any Context, with a single OK control that closes it.
 */
package com.pelnetec.mbhitech.elite.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.R;

public class Utility {

    public static void callDialog(String text, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        // Touching outside the box does not close it, so the OK control is the intended way to
        // leave.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The layout must contain simple_dialog_text and simple_dialog_ok; if either is missing,
        // the lookup returns null and the following call throws.
        final TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(text);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is declared final so this anonymous listener can capture and dismiss it.
                dialog.dismiss();

            }
        });
    }


}

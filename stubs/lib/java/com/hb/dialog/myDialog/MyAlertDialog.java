// Stand-in for com.hb.dialog.myDialog.MyAlertDialog, which no registry
// serves: a plain Dialog built in code with a title, a message and one button. Called members only
// (builder, setTitle, setMsg, setPositiveButton, show).
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private Button mPositive;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    /** Builds the dialog's views; the setters below fill them. */
    public MyAlertDialog builder() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(mContext);
        mTitle.setTextSize(20);
        mMsg = new TextView(mContext);
        mMsg.setPadding(0, padding, 0, padding);
        mPositive = new Button(mContext);
        mPositive.setVisibility(View.GONE);
        layout.addView(mTitle);
        layout.addView(mMsg);
        layout.addView(mPositive);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(layout);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        return this;
    }

    /** The button runs the listener, then closes the dialog. */
    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mPositive.setText(text);
        mPositive.setVisibility(View.VISIBLE);
        mPositive.setOnClickListener(v -> {
            listener.onClick(v);
            mDialog.dismiss();
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}

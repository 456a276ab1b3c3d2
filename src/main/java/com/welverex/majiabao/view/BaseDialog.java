/*
 * Builds a fresh Dialog from dialog_base_mj for each show call, placed at the bottom or centre,
 * and reveals only the views that call fills in. Each show first dismisses the previous dialog, so
 * one instance holds at most one open dialog. tv_ok and tv_cancel close the dialog by default;
 * showBottomDialog replaces tv_ok's listener with the caller's.
 */
package com.welverex.majiabao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welverex.majiabao.R;
import com.welverex.majiabao.chat.bean.UserInfoBean;

/**
 * The app's dialogs, all on dialog_base_mj: a view shows only when it is given a value.
 */
public class BaseDialog {
    private final Context context;
    /**
     * The dialog now or last shown; null before the first show.
     */
    private Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
    }

    /** One option at the bottom of the screen, and cancel. */
    public void showBottomDialog(String text, View.OnClickListener listener) {
        create(Gravity.BOTTOM);
        // The caller's listener replaces the dismiss one, so the dialog stays open on ok unless
        // that listener closes it.
        setText(R.id.tv_ok, text).setOnClickListener(listener);
        setText(R.id.tv_cancel, context.getString(R.string.cancel));
        dialog.show();
    }

    public void showInfoDialog(UserInfoBean user) {
        create(Gravity.CENTER);
        ImageView img_head = dialog.findViewById(R.id.img_head);
        // Made visible here, since setText handles only text views.
        img_head.setVisibility(View.VISIBLE);
        Glide.with(context).load(user.getAvatar()).into(img_head);
        setText(R.id.tv_title, user.getNickname());
        // Age 20 and signature hi show as "20岁  hi"; a null field prints as "null".
        setText(R.id.tv_content, user.getAge() + "岁  " + user.getText_signature());
        setText(R.id.tv_ok, context.getString(R.string.ok));
        dialog.show();
    }

    public void showonLineDialog() {
        create(Gravity.CENTER);
        setText(R.id.tv_title, context.getString(R.string.on_line_soon));
        setText(R.id.tv_ok, context.getString(R.string.ok));
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A new dialog; its ok and cancel close it until another listener is set. */
    private void create(int gravity) {
        // Dismisses any dialog still open before its reference is replaced.
        dismissDialog();
        dialog = new Dialog(context);
        // Must come before setContentView, or the window feature request fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_base_mj);
        dialog.getWindow().setGravity(gravity);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        };
        dialog.findViewById(R.id.tv_ok).setOnClickListener(dismiss);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(dismiss);
    }

    /**
     * Fills and reveals a view of the current dialog; every show method calls create before it.
     */
    private TextView setText(int id, String text) {
        TextView textView = dialog.findViewById(id);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }
}

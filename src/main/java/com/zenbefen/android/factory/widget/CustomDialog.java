/*
 * A dialog with no window title that stacks an optional image, a title text and a row of buttons
 * of equal width, all built in code. Each button closes the dialog before calling its own
 * listener.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框：图片、标题和一排按钮；按钮的监听为 null 时只关闭对话框
 */
public class CustomDialog extends Dialog {

    private ImageView mImageView;
    private TextView mTitleView;
    private LinearLayout mButtonLayout;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView, or the window feature can no longer be changed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mImageView = new ImageView(context);
        // Stays hidden until setImage gives it a picture, so a dialog without an image leaves no
        // empty space.
        mImageView.setVisibility(View.GONE);
        layout.addView(mImageView);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(0, padding, 0, padding);
        layout.addView(mTitleView);
        mButtonLayout = new LinearLayout(context);
        layout.addView(mButtonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setImage(int resId) {
        mImageView.setImageResource(resId);
        mImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window has no title bar, so the title goes into the dialog's own text view.
        mTitleView.setText(title);
    }

    public void addButton(String text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so a listener that shows another dialog is not covered
                // by this one.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Width 0 with weight 1 makes all the buttons in the row equally wide.
        mButtonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}

/*
 * Takes a comment on one Weibo post and sends it to the Weibo comments API. The launching intent
 * supplies the post id and the access token. On submit the code checks the connection and the
 * text, shows a progress dialog and builds the request URL. postRequest sends it on a background
 * thread and reports FAILURE or SUCCESS to the main-thread handler. The handler shows a toast,
 * dismisses the dialog, records the outcome in Variable.COMMENT_RESULT and closes the screen with
 * a slide-down animation.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.MyProgressDialog;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class WeiboCommentActivity extends BaseSimpleActivity {

    private EditText mContent;
    private ImageView mCancelBtn;
    private ImageView mSubmitBtn;
    private String weibo_id, access_token;
    /**
     * These are the message codes the worker thread sends to handler; any other code is ignored
     * there.
     */
    private static final int FAILURE = 0x00;
    private static final int SUCCESS = 0x01;
    /**
     * The dialog is created on the first submit and reused on later ones. It always exists before
     * the handler dismisses it, because the request starts only after show.
     */
    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.create_comment_layout);
        setFullScreen();
        initViews();
    }

    /**
     * The window is stretched to the full display width; its height is left as the layout sets it.
     */
    private void setFullScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    private void initViews() {
        Intent intent = getIntent();
        // Both extras are read once here and put unchanged into the request URL.
        weibo_id = intent.getStringExtra("weibo_id");
        access_token = intent.getStringExtra("token");
        mCancelBtn = (ImageView) findViewById(R.id.share_close_btn);
        mSubmitBtn = (ImageView) findViewById(R.id.comment_submit);
        mCancelBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
        mSubmitBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                postWeiboComment();
            }
        });
        mContent = (EditText) findViewById(R.id.comment_edit_input);
    }

    private void postWeiboComment() {
        if (!Util.isConnected()) {
            showToast(getString(R.string.no_connection), 100);
            return;
        }
        String content = mContent.getText().toString().trim();
        // The text has been trimmed, so input made only of spaces counts as empty and nothing is
        // sent.
        if ("".equals(content)) {
            showToast("评论不能为空", 0);
            return;
        }
        if (dialog == null) {
            dialog = new MyProgressDialog(this, R.style.MyDialogStyle);
            dialog.setMessage("发表评论...");
        }
        dialog.show();
        try {
            // The token, the post id and the comment all go in the query string of a POST with no
            // body. Only the comment is URL-encoded; for example "good post" becomes "good+post".
            String postURL = "https://api.weibo.com/2/comments/create.json?access_token=" + access_token + "&id=" + weibo_id + "&comment=" + URLEncoder.encode(content, "utf-8");
            postRequest(postURL);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler is created as the activity is built on the main thread, so handleMessage runs
     * there and can safely touch the dialog and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    showToast("评论成功", 0);
                    // Both outcomes close the screen; the two branches differ only in the toast
                    // text and the value left in Variable.COMMENT_RESULT.
                    Variable.COMMENT_RESULT = true;
                    dialog.dismiss();
                    goBack();
                    break;
                case FAILURE:
                    showToast("评论失败", 0);
                    dialog.dismiss();
                    Variable.COMMENT_RESULT = false;
                    goBack();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void goBack() {
        // The transition is set right after finish so that this exit animation replaces the
        // default one.
        finish();
        overridePendingTransition(R.anim.slide_null, R.anim.anim_bottom_out);
    }

    private void postRequest(final String postURL) {
        new Thread() {
            public void run() {
                try {
                    StringBuilder builder = new StringBuilder();
                    URL url = new URL(postURL);

                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.setUseCaches(true);
                    // A connect or read taking over 30 seconds throws, and the catch below turns
                    // it into FAILURE.
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    connection.setRequestMethod("POST");
                    // For an HTTP error status getInputStream throws, so an API error returned
                    // with such a status also ends in the catch and sends FAILURE.
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection
                            .getInputStream()));
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        builder.append(line);
                    }
                    in.close();
                    connection.disconnect();
                    // The reply counts as failed when it carries an "error_code" key, or is not a
                    // JSON object; the comment text echoed back does not count.
                    if (new JSONObject(builder.toString()).has("error_code")) {
                        handler.sendEmptyMessage(FAILURE);
                    } else {
                        handler.sendEmptyMessage(SUCCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILURE);
                }
            }
        }.start();
    }
}

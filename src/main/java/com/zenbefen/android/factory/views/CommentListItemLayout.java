/*
 * Shows one comment as a row: each constructor inflates the row layout, fills the annotated view
 * fields from it, adds it as the only child and wires the praise button, and setComment then
 * copies a CommentBean into the views. Praise clicks are only forwarded to a PraiseListener set by
 * the owner, which can update the count and icon through getCommentZan and getZanImage.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.Util;

/**
 * 评论列表 单个Item对象类
 */
public class CommentListItemLayout extends FrameLayout {

    private Context context;
    @InjectByName
    private ImageView comment_item_zan_img;
    @InjectByName
    private RoundImageView comment_item_head_img;
    @InjectByName
    private TextView comment_item_commentNum_tv, comment_item_zan_tv, comment_item_name_tv, comment_item_time_tv, comment_item_content_tv,
            comment_item_postion_tv;
    @InjectByName
    private ImageView comment_item_position_img;

    /**
     * Not annotated, so init looks it up by id itself; it must be assigned before setLisentens
     * runs.
     */
    private LinearLayout comment_item_zan_layout;
    @InjectByName
    private RelativeLayout comment_item_content_layout;

    public RelativeLayout getItemLayout() {
        return comment_item_content_layout;
    }

    @InjectByName
    private View devide;

    private CommentBean bean;


    public CommentListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommentListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentListItemLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and attached later with addView, so the layout_ attributes on
        // the XML root are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item_layout, null);
        comment_item_zan_layout = (LinearLayout) view.findViewById(R.id.comment_item_zan_layout);
        // Fills the @InjectByName fields from the inflated view before any of them is used.
        Injection.init(this, view);
        addView(view);
        setLisentens();
    }

    public void setComment(CommentBean bean) {
        this.bean = bean;
        initComment();
    }

    private void setLisentens() {
        comment_item_zan_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Clicks before a listener is set are ignored.
                if (mPraiseListener != null)
                    mPraiseListener.Praise();
            }
        });

    }

    public interface PraiseListener {
        void Praise();
    }

    private PraiseListener mPraiseListener;

    public void setPraiseListener(PraiseListener mPraiseListener) {
        this.mPraiseListener = mPraiseListener;
    }

    public TextView getCommentZan() {
        return comment_item_zan_tv;
    }

    public ImageView getZanImage() {
        return comment_item_zan_img;
    }

    public View getDevide() {
        return devide;
    }

    private void initComment() {
        // A null bean leaves whatever the views showed before.
        if (bean == null) {
            return;
        }
        if (!Util.isEmpty(bean.getAvatar())) {
            // The avatar is requested at 36dp square, converted to pixels; without one the default
            // user image is shown.
            ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(bean.getAvatar(), Util.toDip(36), Util.toDip(36)), comment_item_head_img);
        } else {
            comment_item_head_img.setImageResource(R.drawable.comment_user_default);
        }
        if (!Util.isEmpty(bean.getNickName())) {
            // Falls back to the user name when no nickname is set.
            comment_item_name_tv.setText(bean.getNickName());
        } else {
            comment_item_name_tv.setText(bean.getUserName());
        }
        // Every text field is set on each call, with an empty string for a missing value, so no
        // text from an earlier bean stays behind.
        comment_item_time_tv.setText(Util.isEmpty(bean.getPubTime()) ? "" : bean.getPubTime());
        comment_item_content_tv.setText(Util.isEmpty(bean.getContent()) ? "" : bean.getContent());
        comment_item_postion_tv.setText(Util.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
        comment_item_commentNum_tv.setText(Util.isEmpty(bean.getReplyNum()) ? "" : bean.getReplyNum());
        comment_item_zan_tv.setText(Util.isEmpty(bean.getUseful()) ? "" : bean.getUseful());
    }
}

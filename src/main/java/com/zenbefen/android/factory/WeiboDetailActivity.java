/*
 * Shows one Weibo post with its comment thread. The post comes from the launch bundle and fills a
 * header view at the top of a pull-to-refresh list, and comments fetched from the server fill the
 * rows below. onCreate builds the header and wires the retry tap, then calls onRefresh, which runs
 * loadDataFromNet after a 200 ms delay; its response goes through setCommentToView, which replaces
 * the adapter. onLoadMore asks for the next page with an offset equal to the current row count and
 * appends it to that same adapter, so a first page must have loaded before paging is turned on.
 * The comment menu either opens a comment screen with the stored access token or starts SSO
 * authorization, whose result returns through onActivityResult to AuthDialogListener.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.WeiboBean;
import com.zenbefen.android.factory.bean.WeiboCommentBean;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.ui.views.xlistview.XListView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeiboJsonUtil;
import com.zenbefen.android.factory.util.WeiboTool;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.Variable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements IXListViewListener so the list's refresh and load-more gestures call back into
 * onRefresh and onLoadMore.
 */
public class WeiboDetailActivity extends BaseSimpleActivity implements IXListViewListener {

    /**
     * Blank footer 50 units tall, created in initView and re-attached below the comments by
     * setCommentToView on every successful load.
     */
    private View mSpaceView;
    private LayoutInflater mInflater;

    // 用户基本信息
    private ImageView mUserImg;
    private TextView mUserName;
    private TextView mUpdateTime;
    private TextView mComeFrom;

    // 微博内容
    private TextView mContent;
    private ImageView mContentImg;

    // 用于转发的内容
    private RelativeLayout mForwardLayout;
    private TextView mForwardContent;
    private ImageView mForwardImg;

    // 评论和转发
    private TextView mRepostNum;
    private TextView mCommentNum;
    private LinearLayout mRepostLayout;
    private LinearLayout mCommentLayout;

    // listView 评论
    private XListView mListView;
    private PauseOnScrollListener listener;
    private CommentAdapter adapter;

    private String id_2;
    private SsoHandler mSsoHandler;
    private Oauth2AccessToken accessToken;
    /**
     * Menu id registered in initActionBar and matched again in onMenuClick.
     */
    private static final int MENU_COMMENT = 4;

    /**
     * Post shown in the header, read from the launch bundle in onCreate; initView, both request
     * methods and the menu all dereference it, so the bundle must carry it.
     */
    private WeiboBean bean;
    private DisplayImageOptions options;

    /**
     * URIs already faded in once, so AnimateFirstDisplayListener animates each image only on its
     * first display; the synchronized wrapper guards concurrent contains and add calls.
     */
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_detail_layout);
        mInflater = getLayoutInflater();
        id_2 = bundle.getString("id");
        bean = bundle.getParcelable("bean");
        initView();
        setListener();
        // Starts the first comment load; the loading layout made visible in initView stays up
        // until a response arrives.
        onRefresh();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("微博详情");
        actionBar.addMenu(MENU_COMMENT, R.drawable.weibo_menu_comment);
    }

    /**
     * 评论：有有效 token 时打开评论页，否则先走微博授权
     */
    @Override
    public void onMenuClick(int id, View v) {
        super.onMenuClick(id, v);
        if (id == MENU_COMMENT) {
            // The token is re-read on each tap, so a token saved by AuthDialogListener after an
            // earlier authorization is picked up here.
            accessToken = AccessTokenKeeper.readAccessToken(mContext);
            if (accessToken.isSessionValid()) {
                Intent intent = new Intent(mContext, WeiboCommentActivity.class);
                intent.putExtra("weibo_id", bean.getWeibo_id());
                intent.putExtra("token", accessToken.getToken());
                startActivity(intent);
            } else {
                // Without a valid session the user is sent to authorize first; AuthDialogListener
                // only saves the token, so the menu has to be tapped again to reach the comment
                // screen.
                mSsoHandler = new SsoHandler(this);
                mSsoHandler.authorize(new AuthDialogListener());
            }
        }
    }

    private void initView() {
        options = ImageOption.def_50;
        // Image loading keeps running during a slow scroll but pauses during a fling
        // (pauseOnScroll false, pauseOnFling true).
        listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        mListView = (XListView) findViewById(R.id.weibo_comment_listView);
        mListView.init(0, 0);
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(listener);
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
        // Show the loading state and hide the retry state until the first request settles.
        mRequestLayout.setVisibility(View.VISIBLE);
        mLoadingFailureLayout.setVisibility(View.GONE);


        // Inflated without a parent and attached to the list below as its header, so it scrolls
        // away with the comments.
        View headerView = mInflater.inflate(R.layout.weibo_detail_header, null);
        mUserImg = (ImageView) headerView.findViewById(R.id.user_img);
        mUserName = (TextView) headerView.findViewById(R.id.user_name);
        mUpdateTime = (TextView) headerView.findViewById(R.id.update_time);
        mComeFrom = (TextView) headerView.findViewById(R.id.from_plat);
        mContent = (TextView) headerView.findViewById(R.id.weibo_content);
        mContentImg = (ImageView) headerView.findViewById(R.id.content_img);
        mForwardLayout = (RelativeLayout) headerView.findViewById(R.id.forward_content_layout);
        mForwardContent = (TextView) headerView.findViewById(R.id.forward_content);
        mForwardImg = (ImageView) headerView.findViewById(R.id.forward_img);
        mRepostNum = (TextView) headerView.findViewById(R.id.repost_num);
        mCommentNum = (TextView) headerView.findViewById(R.id.comment_num);
        mRepostLayout = (LinearLayout) headerView.findViewById(R.id.repost_num_layout);
        mCommentLayout = (LinearLayout) headerView.findViewById(R.id.comment_num_layout);

        //加载用户头像
        ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(bean.getUser_img(), 80, 80), mUserImg, options);
        mUserName.setText(bean.getUser_name());
        try {
            // update_time is taken as epoch seconds and scaled to milliseconds, e.g. "1400000000"
            // becomes 1400000000000; a non-numeric value makes parseLong throw, and the catch
            // formats the raw string with the yyyy-MM-dd HH:mm pattern instead.
            mUpdateTime.setText(Util.convertTime(Long.parseLong(bean.getUpdate_time()) * 1000));
        } catch (Exception e) {
            mUpdateTime.setText(Util.converTime(bean.getUpdate_time(), "yyyy-MM-dd HH:mm"));
        }
        mComeFrom.setText("来自:" + Html.fromHtml(bean.getFrom_plat()));
        mContent.setText(WeiboTool.getWeiboSpannableString(bean.getContent()));
        // Only a count of exactly "0" hides the repost block; any other string, an empty one
        // included, is shown as it is.
        if (!TextUtils.equals("0", bean.getForward_count())) {
            mRepostNum.setText(bean.getForward_count());
        } else {
            mRepostLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("0", bean.getComment_count())) {
            mCommentNum.setText(bean.getComment_count());
        } else {
            mCommentLayout.setVisibility(View.GONE);
        }
        // The image is shown only when both the thumbnail and large URLs exist, but the large one
        // is what gets loaded, sized to Variable.WIDTH minus two 8 dp margins; e.g. a width of
        // 1080 with dip2px(8) returning 24 gives 1032.
        if (!TextUtils.isEmpty(bean.getContent_img()) && !TextUtils.isEmpty(bean.getContent_large_img())) {
            int widths = Variable.WIDTH - Util.dip2px(8) * 2;
            ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(bean.getContent_large_img(), widths), mContentImg, options);
            mContentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getContent_large_img());
                    // Tapping opens the ImageViewer route with the full-size URL under the key
                    // "url".
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            });
        }
        // The forward block appears when either the text or the image of the forwarded post
        // exists; each part is then hidden on its own when it is absent.
        if (!TextUtils.isEmpty(bean.getForward_content()) || !TextUtils.isEmpty(bean.getForward_img())) {
            mForwardLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getForward_content())) {
                // The forwarded text gets an "@name:" prefix before spans are applied, so the
                // author's name is styled like other mentions.
                mForwardContent.setText(WeiboTool.getWeiboSpannableString("@" + bean.getForward_user_name() + ":" + bean.getForward_content()));
            } else {
                mForwardContent.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getForward_img()) && !TextUtils.isEmpty(bean.getForward_large_img())) {
                int widths = Variable.WIDTH - Util.dip2px(8) * 2;
                ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(bean.getForward_large_img(), widths), mForwardImg, options);
                mForwardImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getForward_large_img());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                    }
                });
            } else {
                mForwardImg.setVisibility(View.GONE);
            }
        }
        mListView.addHeaderView(headerView);
        // On older Android versions headers must be added before an adapter is set; the null
        // adapter puts the header in place until setCommentToView sets the real one.
        mListView.setAdapter(null);
        // Paging stays off until a full first page has arrived.
        mListView.setPullLoadEnable(false);
        mSpaceView = new View(this);
        // Height is 50 scaled by Variable.DESITY, e.g. 100 px at a density of 2.0.
        mSpaceView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (50 * Variable.DESITY)));
    }

    private void setListener() {
        // Tapping the failure layout swaps back to the loading state and repeats the first-page
        // request.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
                loadDataFromNet();
            }
        });
    }

    private void loadDataFromNet() {
        // Always asks for the first page: no offset is sent, unlike loadMoreData.
        String url = ConfigureUtils.getUrl(api_data, "weibo_comment") + "&weibo_id=" + bean.getWeibo_id() + "&type=1";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                mListView.stopRefresh();
                // The refresh time is handed over as the current epoch milliseconds in string
                // form.
                mListView.setRefreshTime(System.currentTimeMillis() + "");
                // A body that contains both ErrorCode and ErrorText counts as an error: both state
                // layouts are hidden and the existing rows are left unchanged.
                if (response.contains("ErrorCode") && response.contains("ErrorText")) {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                } else {
                    setCommentToView(response);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mListView.stopRefresh();
                mListView.setPullLoadEnable(false);
                mRequestLayout.setVisibility(View.GONE);
                // Before any comments have shown, the failure layout offers a retry by tap.
                if (adapter == null) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
                // The toast tells apart having no connection at all from a failed request over a
                // live connection.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                } else {
                    showToast(getResources().getString(R.string.error_connection), 100);
                }
            }
        });
    }

    private void loadMoreData() {
        // The offset is the number of rows already loaded, e.g. 20 comments on screen request
        // offset=20.
        String url = ConfigureUtils.getUrl(api_data, "weibo_comment") + "&weibo_id=" + bean.getWeibo_id() + "&type=1&offset=" + adapter.getCount();
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Here either marker alone counts as an error, and the only effect is that paging
                // stops.
                if (response.contains("ErrorCode") || response.contains("ErrorText")) {
                    mListView.setPullLoadEnable(false);
                } else {
                    try {
                        List<WeiboCommentBean> more_data_list = WeiboJsonUtil.getWeiboCommentList(response);
                        adapter.addMoreComment(more_data_list);
                        mListView.stopLoadMore();
                        // A page shorter than Variable.DEFAULT_COUNT is taken as the last one; a
                        // full page keeps load-more on.
                        if (more_data_list.size() < Variable.DEFAULT_COUNT) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mListView.stopLoadMore();
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                } else {
                    showToast(getResources().getString(R.string.error_connection), 100);
                }
            }
        });
    }

    private void setCommentToView(String data) {
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        try {
            List<WeiboCommentBean> data_list = WeiboJsonUtil.getWeiboCommentList(data);
            // Each successful refresh builds a new adapter over the fresh list, dropping rows
            // added by earlier load-more pages.
            adapter = new CommentAdapter(data_list);
            mListView.setAdapter(adapter);
            if (data_list.size() < Variable.DEFAULT_COUNT) {
                mListView.setPullLoadEnable(false);
                // Removing before adding keeps exactly one spacer footer across repeated
                // refreshes; both branches do this and differ only in whether paging is enabled.
                mListView.removeFooterView(mSpaceView);
                mListView.addFooterView(mSpaceView);
            } else {
                mListView.removeFooterView(mSpaceView);
                mListView.addFooterView(mSpaceView);
                mListView.setPullLoadEnable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the looper of the calling thread, so loadDataFromNet runs on
        // that same thread 200 ms later; onCreate calls this on the main thread.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadDataFromNet();
            }
        }.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onLoadMore() {
        // Same 200 ms deferral as onRefresh, ending in loadMoreData.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                loadMoreData();
            }
        }.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared flag in Variable is set, the comments reload once and the flag is
        // cleared so later resumes skip the reload.
        if (Variable.COMMENT_RESULT) {
            loadDataFromNet();
            Variable.COMMENT_RESULT = false;
        }
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mSsoHandler stays null until onMenuClick starts an authorization, so results for other
        // requests are ignored here.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
     * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    class AuthDialogListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // The token and its expiry arrive as strings in the SDK's result bundle and are
            // wrapped into an Oauth2AccessToken.
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            accessToken = new Oauth2AccessToken(token, expires_in);
            // 保存 token
            AccessTokenKeeper.clear(BaseApplication.getInstance());
            AccessTokenKeeper.writeAccessToken(BaseApplication.getInstance(), accessToken);
            showToast("授权成功", 0);
        }

        @Override
        public void onCancel() {
            showToast("授权失败", 0);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast("授权失败", 0);
        }
    }

    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load delivers no bitmap and is skipped, so its URI is not recorded and can
            // still fade in on a later success.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // The first display of a URI fades in over 300 ms and records it; later displays
                // of the same URI appear without animation.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 300);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Keeps the list it is given and appends to it in addMoreComment, so that list must be
     * mutable.
     */
    private class CommentAdapter extends BaseAdapter {
        private List<WeiboCommentBean> data_list;

        public CommentAdapter(List<WeiboCommentBean> data_list) {
            this.data_list = data_list;
        }

        public void addMoreComment(List<WeiboCommentBean> more_data_list) {
            data_list.addAll(more_data_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count also serves as the paging offset in loadMoreData.
            return data_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.weibo_comment_list_item_layout, null);
                holder = new ViewHolder();
                holder.mCommentHeaderLayout = (LinearLayout) convertView.findViewById(R.id.comment_header_layout);
                holder.mUserImg = (ImageView) convertView.findViewById(R.id.user_img);
                holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
                holder.mUpdateTime = (TextView) convertView.findViewById(R.id.update_time);
                holder.mCommentContent = (TextView) convertView.findViewById(R.id.comment_content);
                holder.mBottomView = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first row shows the comment section header and only the last shows the
            // bottom line; both branches set visibility because recycled rows keep the state of
            // the row they showed before.
            if (position == 0) {
                holder.mCommentHeaderLayout.setVisibility(View.VISIBLE);
            } else {
                holder.mCommentHeaderLayout.setVisibility(View.GONE);
            }
            if (position == data_list.size() - 1) {
                holder.mBottomView.setVisibility(View.VISIBLE);
            } else {
                holder.mBottomView.setVisibility(View.GONE);
            }
            WeiboCommentBean bean = data_list.get(position);
            holder.mUserName.setText(bean.getUser_name());
            holder.mCommentContent.setText(bean.getWeiboCommentContentSpannableString());
            // Comment times are epoch seconds, scaled to milliseconds before the relative-time
            // conversion.
            holder.mUpdateTime.setText(DataConvertUtil.getRefrshTime(Long.parseLong(bean.getUpdate_time()) * 1000));
            ConfigureUtils.loadingImgWithOutAnim(Util.getImageUrlByWidthHeight(bean.getUser_img(), 80, 80), holder.mUserImg, options);
            return convertView;
        }

        /**
         * Caches the row's child views in the view's tag, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            LinearLayout mCommentHeaderLayout;
            ImageView mUserImg;
            TextView mUserName;
            TextView mUpdateTime;
            TextView mCommentContent;
            View mBottomView;
        }

    }
}

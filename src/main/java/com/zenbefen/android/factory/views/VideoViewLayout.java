/*
 * Builds the player screen in code: the main MyVideoView, a logo, a top bar and, above them all,
 * an ad layer that holds either an image or a second VideoView. Two flags drive playback.
 * isStartAd keeps the main video paused until the opening ad ends, and isPlayAdVideo marks an ad
 * video in progress. Image ads end through a delayed Runnable, and video ads through the
 * completion or error callbacks. The host must set the listener before any click or ad, and
 * forward onResume, onStop and onDestroy.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 播放器框架：视频、台标、节目名、顶栏（返回、分享、全屏），以及广告层（片头、暂停、片尾广告）。
 * 片头广告：图片显示 time 秒，或播完广告视频，之后隐藏广告层并通过 loadVideoUrl 播放正片；
 * 片头广告期间正片不开始。点视频暂停（有暂停广告时显示），再点继续。
 */
public class VideoViewLayout extends FrameLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public interface VideoLayoutListener {
		void loadVideoUrl(String videoUrl);

		void fullScreen();

		void share();

		void comment();

		void back();
	}

	private MyVideoView mVideoView;
	private VideoView mAdVideoView;
	private FrameLayout mAdLayout;
	private ImageView mLogo, mAdImage;
	private TextView mProgramName, mBackBtn, mShareBtn, mFullBtn;
	private VideoLayoutListener mListener;
	/**
	 * Shown when the user pauses by tapping the video, if the ad has a material URL.
	 */
	private AdBean pause_bean;
	private String videoUrl;
	/**
	 * Aspect ratio used to size the video on rotation; it is 4:3 until set.
	 */
	private int ratioWidth = 4, ratioHeight = 3;
	/** 续播位置（秒），-1 为无 */
	private long play_position = -1;
	/**
	 * isFull is only stored here; while it is true, setTopBarShowBack leaves the back button
	 * alone.
	 */
	private boolean isStartAd, isPlayAdVideo, isFull, showBack;
	private Handler mHandler = new Handler();
	/**
	 * Posted for image ads and removed before each new ad and on destroy, so a stale timer cannot
	 * end a later ad.
	 */
	private Runnable mAdEnd = new Runnable() {
		@Override
		public void run() {
			endAd();
		}
	};

	public VideoViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		mVideoView = new MyVideoView(context);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnClickListener(this);
		// Children draw in the order added: video, logo, top bar, then the ad layer last, so the
		// ad layer covers everything when visible.
		addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		mLogo = new ImageView(context);
		LayoutParams logoParams = new LayoutParams(dp(48), dp(36), Gravity.TOP | Gravity.RIGHT);
		logoParams.setMargins(0, dp(44), dp(8), 0);
		addView(mLogo, logoParams);

		LinearLayout topBar = new LinearLayout(context);
		topBar.setGravity(Gravity.CENTER_VERTICAL);
		topBar.setBackgroundColor(0x66000000);
		mBackBtn = button("返回");
		mProgramName = new TextView(context);
		mProgramName.setTextColor(Color.WHITE);
		mProgramName.setSingleLine(true);
		mProgramName.setPadding(dp(10), 0, dp(10), 0);
		mShareBtn = button("分享");
		mFullBtn = button("全屏");
		topBar.addView(mBackBtn);
		topBar.addView(mProgramName, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		topBar.addView(mShareBtn);
		topBar.addView(mFullBtn);
		addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.TOP));

		mAdLayout = new FrameLayout(context);
		mAdLayout.setBackgroundColor(Color.BLACK);
		// The listener makes the ad layer clickable. A tap on a pause or end ad then resumes
		// playback and does not reach the views below.
		mAdLayout.setOnClickListener(this);
		mAdImage = new ImageView(context);
		mAdImage.setScaleType(ImageView.ScaleType.FIT_XY);
		mAdVideoView = new VideoView(context);
		// Completion and error both end the ad, so a failing ad video does not block the main
		// video.
		mAdVideoView.setOnCompletionListener(this);
		mAdVideoView.setOnErrorListener(this);
		mAdLayout.addView(mAdImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAdLayout.addView(mAdVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mAdLayout.setVisibility(View.GONE);
		addView(mAdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Back and share start hidden; setTopBarShowBack, the orientation methods and
		// setShareBtnVisibility reveal them.
		mBackBtn.setVisibility(View.GONE);
		mShareBtn.setVisibility(View.GONE);
	}

	private TextView button(String text) {
		TextView b = new TextView(getContext());
		b.setText(text);
		b.setTextColor(Color.WHITE);
		b.setGravity(Gravity.CENTER);
		b.setPadding(dp(10), 0, dp(10), 0);
		b.setOnClickListener(this);
		return b;
	}

	private int dp(int n) {
		// Truncates rather than rounds. Example: at density 1.5, dp(7) is 10 and dp(44) is 66.
		return (int) (n * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onClick(View v) {
		// mListener must be set before any tap. A tap while an opening ad or ad video runs matches
		// no branch and is ignored.
		if (v == mBackBtn) {
			mListener.back();
		} else if (v == mShareBtn) {
			mListener.share();
		} else if (v == mFullBtn) {
			mListener.fullScreen();
		} else if (v == mVideoView && mVideoView.isPlaying()) {
			// A tap on a playing video pauses it, and the pause ad, if any, covers the video until
			// the next tap.
			mVideoView.pause();
			if (pause_bean != null && !TextUtils.isEmpty(pause_bean.getMaterial())) {
				showAdImage(pause_bean.getMaterial());
			}
		} else if (!isStartAd && !isPlayAdVideo) {
			// 暂停中点视频或暂停/片尾广告：继续播放
			setAdLayoutVisibility(false);
			mVideoView.start();
		}
	}

	/** type 为 "start" 或 "end"；bean 为 null 时不显示 */
	public void initAd(String type, AdBean bean) {
		if (bean == null) {
			return;
		}
		// Removing the callback first stops an earlier image ad's timer from ending this one.
		mHandler.removeCallbacks(mAdEnd);
		if ("start".equals(type)) {
			// Only an opening ad holds back the main video; an "end" ad is drawn over it and
			// leaves the flags unchanged.
			isStartAd = true;
			mVideoView.pause();
		}
		if (TextUtils.isEmpty(bean.getMaterial())) {
			// With no material, an opening ad ends at once, so the main video still loads.
			endAd();
		} else if ("video".equals(bean.getType())) {
			isPlayAdVideo = true;
			mAdImage.setVisibility(View.GONE);
			mAdVideoView.setVisibility(View.VISIBLE);
			mAdLayout.setVisibility(View.VISIBLE);
			mAdVideoView.setVideoPath(bean.getMaterial());
			// This ad ends when the ad video completes or fails, not on a timer.
			mAdVideoView.start();
		} else {
			showAdImage(bean.getMaterial());
			// time holds seconds, so "8" gives 8000 ms. An empty or non-numeric time falls back to
			// 5 s.
			mHandler.postDelayed(mAdEnd, ConvertUtils.toInt(bean.getTime(), 5) * 1000L);
		}
	}

	private void showAdImage(String url) {
		mAdVideoView.setVisibility(View.GONE);
		mAdImage.setVisibility(View.VISIBLE);
		mAdLayout.setVisibility(View.VISIBLE);
		ConfigureUtils.loadingImg(url, mAdImage);
	}

	/** 广告结束：隐藏广告层；片头广告之后播放正片 */
	private void endAd() {
		if (isPlayAdVideo) {
			isPlayAdVideo = false;
			// Releases the ad VideoView's player before the layer is hidden.
			mAdVideoView.stopPlayback();
		}
		setAdLayoutVisibility(false);
		if (isStartAd) {
			isStartAd = false;
			// The listener loads videoUrl into the main view. Because isStartAd is now false,
			// onPrepared starts playback once the video is ready.
			mListener.loadVideoUrl(videoUrl);
			mVideoView.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		endAd();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		endAd();
		// Returning true marks the error as handled, so no default error dialog appears and
		// completion is not reported as well.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (play_position > 0) {
			// play_position holds seconds, so 95 becomes seekTo(95000). It is reset afterwards, so
			// a later prepare starts from the beginning.
			mVideoView.seekTo((int) (play_position * 1000));
			play_position = -1;
		}
		// 片头广告期间先不播放正片
		if (isStartAd) {
			// Handles a video that becomes ready while the opening ad is still showing; endAd
			// starts it later.
			mVideoView.pause();
		} else {
			mVideoView.start();
		}
	}

	public void onResume() {
		if (!isStartAd && !isPlayAdVideo) {
			// Resuming is skipped while an ad holds playback, and endAd restarts the video then.
			mVideoView.start();
		}
	}

	public void onStop() {
		// Saves whole seconds, so 95400 ms becomes 95. A position of 0 keeps any value saved
		// earlier.
		if (mVideoView.getCurrentPosition() > 0) {
			play_position = mVideoView.getCurrentPosition() / 1000;
		}
		mVideoView.pause();
	}

	public void onDestroy() {
		mHandler.removeCallbacks(mAdEnd);
		mVideoView.stopPlayback();
		mAdVideoView.stopPlayback();
	}

	public void onOrientationLandscape() {
		mFullBtn.setVisibility(View.GONE);
		mBackBtn.setVisibility(View.VISIBLE);
		// The width is the landscape width from the ratio, capped at Variable.HEIGHT. Example:
		// with Variable.WIDTH 720, Variable.HEIGHT 1280 and 4:3, the video is 960 x 720.
		setVideoLayoutSize(Math.min(Variable.HEIGHT, Variable.WIDTH * ratioWidth / ratioHeight), Variable.WIDTH);
	}

	public void onOrientationPortrait() {
		mFullBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
		// Example: with Variable.WIDTH 720 and 4:3, the video is 720 x 540.
		setVideoLayoutSize(Variable.WIDTH, Variable.WIDTH * ratioHeight / ratioWidth);
	}

	public void setVideoLayoutSize(int width, int height) {
		mVideoView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
	}

	public void displayLogo(String url) {
		mLogo.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(url)) {
			ConfigureUtils.loadingImg(url, mLogo);
		}
	}

	public void setAdLayoutVisibility(boolean visible) {
		mAdLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setShareBtnVisibility(boolean visible) {
		mShareBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTopBarShowBack(boolean showBack) {
		this.showBack = showBack;
		// While full screen, the button is left as it is; onOrientationPortrait applies the stored
		// showBack later.
		if (!isFull) {
			mBackBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnVideoLayoutListener(VideoLayoutListener listener) {
		mListener = listener;
	}

	public MyVideoView getVideoView() {
		return mVideoView;
	}

	public void setVideoUrl(String videoUrl) {
		// endAd reads this when an opening ad finishes, so it must be set before the ad ends.
		this.videoUrl = videoUrl;
	}

	public void setProgramName(String name) {
		mProgramName.setText(name);
	}

	public void setPause_bean(AdBean pause_bean) {
		this.pause_bean = pause_bean;
	}

	public void setPlay_position(long play_position) {
		this.play_position = play_position;
	}

	public void setRatioWidth(int ratioWidth) {
		this.ratioWidth = ratioWidth;
	}

	public void setRatioHeight(int ratioHeight) {
		this.ratioHeight = ratioHeight;
	}

	public void setStartAd(boolean startAd) {
		// Setting this before the main video prepares lets onPrepared keep the video paused while
		// initAd("start", …) shows the opening ad.
		isStartAd = startAd;
	}

	public boolean isStartAd() {
		return isStartAd;
	}

	public boolean isPlayAdVideo() {
		return isPlayAdVideo;
	}

	public void setFull(boolean full) {
		isFull = full;
	}

	public boolean isFull() {
		return isFull;
	}
}

/*
 * Builds its children in code (a VideoView, a centred spinner and a fullscreen toggle) and runs
 * one sequence of calls: initView, then listInit or setImageUrl, then initDjVideoView to play, and
 * onVideoFinish to stop and hide. In list mode, videoMove takes the list's visible range and
 * places the player over its row's image, using window coordinates measured relative to
 * mParentView. A non-null mOldParent marks fullscreen: the view then sits in the activity's
 * content root, with its old parent, index, params and translation saved for the return. Saved
 * progress is kept in MApplication and tied to a URL through mPgUrl.
 */
package com.zenmerex.hbjwjc.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.news.Adp_NewsList;

/**
 * 视频播放控件（VideoView + MediaController）。
 * 列表模式：浮在被点击行的图片上，随列表滚动，行移出屏幕即停止；详情模式：固定在文章页顶部。
 * 全屏：移到Activity的内容根布局上并横屏，退出时放回原处。
 */
public class V_DjVideoView extends FrameLayout {
    private Activity mActivity;
    private View mParentView;//列表模式下的片段根布局，本控件是它的直接子控件
    private VideoView mVideo;
    private MediaController mController;
    private ProgressBar mLoading;
    private TextView mFull;
    private String mUrl;//视频源地址
    /**
     * When true, the VideoView reports that it cannot seek, so the MediaController disables
     * seeking.
     */
    private boolean isLive = false;
    /**
     * In details mode videoMove returns at once, and the view stays where the layout put it.
     */
    private boolean isDetails = false;
    private String mPgUrl;//savePGtime保存了进度的视频
    //列表模式
    private ListView mListView;
    private Adp_NewsList mAdapter;
    private int mListPosition;
    /**
     * The last visible range given to setVideoMoveCount, reused by videoMove when it is called
     * with no arguments.
     */
    private int mFirst, mVisible, mTotal;
    //全屏前的位置
    private ViewGroup mOldParent;
    private ViewGroup.LayoutParams mOldParams;
    private int mOldIndex;
    private float mOldX, mOldY;

    public V_DjVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The canSeek overrides read isLive each time they are called, so setIsVideoLive takes
        // effect without rebuilding the view.
        mVideo = new VideoView(context) {
            //直播不能拖动进度
            @Override
            public boolean canSeekBackward() {
                return !isLive && super.canSeekBackward();
            }

            @Override
            public boolean canSeekForward() {
                return !isLive && super.canSeekForward();
            }
        };
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFull = new TextView(context);
        mFull.setText("全屏");
        mFull.setTextColor(Color.WHITE);
        // Converts 10dp to pixels; at density 2.0 this gives 20px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFull.setPadding(padding, padding, padding, padding);
        addView(mFull, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        mFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null mOldParent means the player is not fullscreen, so each click toggles the
                // state.
                fullScreen(mOldParent == null);
            }
        });
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The spinner that initDjVideoView shows stays visible until the source is
                // prepared.
                mLoading.setVisibility(GONE);
            }
        });
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoFinish();
            }
        });
        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.show(getContext(), "视频播放失败");
                onVideoFinish();
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
    }

    /**
     * 详情页
     */
    public void initView(Context context, Activity activity) {
        initView(context, activity, null);
    }

    /**
     * 列表页，parentView为片段根布局
     */
    public void initView(Context context, Activity activity, View parentView) {
        mActivity = activity;
        mParentView = parentView;
        // The controller must exist before listInit, setmMediaController or onVideoFinish run,
        // because they use it.
        mController = new MediaController(context);
        mVideo.setMediaController(mController);
        setVisibility(GONE);
    }

    public void isDetalisVideo(boolean isDetails) {
        this.isDetails = isDetails;
    }

    public void setImageUrl(String url) {
        mUrl = url;
    }

    public String getImageUrl() {
        return mUrl;
    }

    public void setIsVideoLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * 显示并播放当前地址；savePGtime保存过进度的同一视频从该进度继续
     */
    public void initDjVideoView() {
        setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        mVideo.setVideoURI(Uri.parse(mUrl));
        // mUrl must be set before this call. Saved progress applies only once because mPgUrl is
        // cleared; after savePGtime(u), a later play with mUrl equal to u seeks to the saved
        // position.
        if (mUrl.equals(mPgUrl)) {
            mVideo.seekTo((int) MApplication.getVideoPauserTime());
            mPgUrl = null;
        }
        mVideo.start();
    }

    /**
     * 把播放器放到列表第listPosition行（含列表头）被点击的图片上
     */
    public void listInit(String url, ListView listView, View view, boolean isLive, int listPosition, Adp_NewsList adapter) {
        mUrl = url;
        this.isLive = isLive;
        mListView = listView;
        mAdapter = adapter;
        mListPosition = listPosition;
        // Storing the current range lets videoMove with no arguments work before any scroll event.
        setVideoMoveCount(listView.getFirstVisiblePosition(), listView.getChildCount(), listView.getCount());
        // The view must already have layout params from its parent; its size is copied from the
        // clicked image.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = view.getWidth();
        lp.height = view.getHeight();
        setLayoutParams(lp);
        // moveTo reads mParentView, so list mode requires the three-argument initView.
        moveTo(view);
    }

    public void setmMediaController() {
        mController.show();
    }

    public void setVideoMoveCount(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirst = firstVisibleItem;
        mVisible = visibleItemCount;
        mTotal = totalItemCount;
    }

    /**
     * 跟随所在行移动，行移出屏幕时停止播放
     */
    public void videoMove(int firstVisibleItem, int visibleItemCount, int totalItemCount, ListView listView, Adp_NewsList adapter) {
        // In fullscreen the view belongs to the content root, so offsets computed from the list
        // would put it in the wrong place.
        if (isDetails || mOldParent != null) {
            return;
        }
        //Adp_NewsList按“适配器位置+3”保存行，mListPosition是含列表头的位置
        View row = adapter.getAdpView("" + (mListPosition - listView.getHeaderViewsCount() + 3));
        // Playback stops when the row is outside the visible range or the adapter has no view
        // stored under the key; for example, position 5 with 1 header looks up key "7".
        if (row == null || mListPosition < firstVisibleItem || mListPosition >= firstVisibleItem + visibleItemCount) {
            onVideoFinish();
        } else {
            moveTo(row.findViewById(R.id.video_item_image));
        }
    }

    public void videoMove() {
        videoMove(mFirst, mVisible, mTotal, mListView, mAdapter);
    }

    /**
     * Subtracting the parent's window position gives coordinates inside mParentView. setX and setY
     * change only the translation, so the result lines up only when this view is laid out at the
     * parent's top-left corner.
     */
    private void moveTo(View target) {
        int[] targetLocation = new int[2];
        int[] parentLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        mParentView.getLocationInWindow(parentLocation);
        setX(targetLocation[0] - parentLocation[0]);
        setY(targetLocation[1] - parentLocation[1]);
    }

    public void videoPause() {
        mVideo.pause();
    }

    public void videoPlay() {
        mVideo.start();
    }

    /**
     * 停止播放、释放、隐藏并恢复竖屏
     */
    public void onVideoFinish() {
        mController.hide();
        mVideo.stopPlayback();
        // With mUrl cleared, a later savePGtime with the old URL saves nothing, and
        // initDjVideoView needs a new URL first.
        mUrl = null;
        mLoading.setVisibility(GONE);
        setVisibility(GONE);
        // Leaves fullscreen if it is active and requests portrait if landscape had been requested.
        fullScreen(false);
    }

    /**
     * 保存该视频的播放进度
     */
    public void savePGtime(String url) {
        // url must be non-null, and progress is saved only for the URL currently loaded.
        if (url.equals(mUrl)) {
            MApplication.setVideoPauserTime(mVideo.getCurrentPosition());
            mPgUrl = url;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While the player is visible, turning the device to landscape enters fullscreen and
        // turning it to portrait leaves it.
        final boolean full = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (getVisibility() == VISIBLE) {
            //不在父布局分发配置变化的过程中移动控件
            post(new Runnable() {
                @Override
                public void run() {
                    fullScreen(full);
                }
            });
        }
    }

    private void fullScreen(boolean full) {
        // The view moves only when the requested state differs from the current one, so a repeated
        // call only reapplies the orientation.
        if (full != (mOldParent != null)) {
            int pos = mVideo.getCurrentPosition();
            // A video still preparing (spinner visible) counts as playing, so toggling during
            // loading still starts playback afterwards.
            boolean playing = mVideo.isPlaying() || mLoading.getVisibility() == VISIBLE;
            ViewGroup parent = (ViewGroup) getParent();
            if (full) {
                mOldParent = parent;
                // The saved index and params put the view back in the same slot with the same
                // size.
                mOldIndex = parent.indexOfChild(this);
                mOldParams = getLayoutParams();
                mOldX = getTranslationX();
                mOldY = getTranslationY();
                parent.removeView(this);
                // Clearing the translation lets the view fill the content root; the list offsets
                // are restored on exit.
                setTranslationX(0);
                setTranslationY(0);
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                parent.removeView(this);
                setTranslationX(mOldX);
                setTranslationY(mOldY);
                mOldParent.addView(this, mOldIndex, mOldParams);
                // mOldParent is cleared only after the view is added back, and from then on it
                // marks the player as not fullscreen.
                mOldParent = null;
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            mFull.setText(full ? "退出全屏" : "全屏");
            //离开窗口时VideoView释放了播放器，从原进度续播
            mVideo.seekTo(pos);
            if (playing) {
                mVideo.start();
            }
        }
        // Orientation is requested on every call. Portrait is forced back only if landscape had
        // been requested, so other orientation settings of the activity stay as they are.
        if (full) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}

/*
 * Playing is set as soon as startVideo runs, before the VideoView has prepared the video, where
 * the library first enters a preparing state and shows a loading view; there is no buffering state
 * either.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Stand-in for fm.jiecao jiecaovideoplayer's JCVideoPlayer (not served by a registry), a small
 * working replacement: setUp takes the video's url, the start button (or startVideo) plays it in a
 * VideoView, a second press pauses or resumes. One video plays at a time; releaseAllVideos stops
 * it. There is no full screen mode, so backPress has nothing to leave and answers false.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static JCVideoPlayer playing;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url = "";
    public Object[] objects;
    public ViewGroup textureViewContainer;
    public ImageView startButton;
    public ImageView fullscreenButton;
    protected VideoView videoView;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The full screen button gets no image and no click handler here, unlike the library's,
        // which switches the player to full screen.
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
    }

    /** Takes the video (objects[0], when given, is its title); false when it is this one already playing. */
    public boolean setUp(String url, int screen, Object... objects) {
        // The screen argument is ignored here, where the library keeps it as the player's screen
        // mode.
        if (url != null && url.equals(this.url) && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        if (playing == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.objects = objects;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startVideo() {
        releaseAllVideos();
        playing = this;
        videoView = new VideoView(getContext());
        textureViewContainer.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        videoView.setVideoPath(url);
        videoView.start();
        setState(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onClick(View v) {
        if (v != startButton || url == null || url.isEmpty()) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            videoView.pause();
            setState(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            videoView.start();
            setState(CURRENT_STATE_PLAYING);
        } else {
            startVideo();
        }
    }

    /** Shows the start button unless the video plays. */
    protected void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PLAYING ? INVISIBLE : VISIBLE);
    }

    private void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            textureViewContainer.removeView(videoView);
            videoView = null;
        }
        setState(CURRENT_STATE_NORMAL);
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            JCVideoPlayer player = playing;
            playing = null;
            player.release();
        }
    }

    public static boolean backPress() {
        return false;
    }
}

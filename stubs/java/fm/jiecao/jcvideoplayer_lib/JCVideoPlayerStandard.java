/*
 * The back button gets no image and no click handler here, unlike the library's, which leaves full
 * screen; no progress bars or loading view are built either.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for fm.jiecao jiecaovideoplayer's JCVideoPlayerStandard (not served by a registry): the
 * player with a thumbnail shown until the video plays, a back button and the title on top.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public ImageView backButton;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        initStandard(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStandard(context);
    }

    private void initStandard(Context context) {
        thumbImageView = new ImageView(context);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean set = super.setUp(url, screen, objects);
        if (set && objects != null && objects.length > 0 && titleTextView != null) {
            titleTextView.setText(String.valueOf(objects[0]));
        }
        return set;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                    ? VISIBLE : INVISIBLE);
        }
    }
}

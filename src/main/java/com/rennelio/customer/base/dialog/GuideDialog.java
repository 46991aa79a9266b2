/*
 * Shows a full-screen run of guide images that moves forward one image per tap and closes after
 * the last one. The caller must put an int array of image resource ids under the "id" argument key
 * before showing, because onCreateView reads the arguments without a fallback. onCreateView strips
 * the title and background and inflates the layout, then initViews shows the first image and keeps
 * the position in index.
 */
package com.rennelio.customer.base.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.rennelio.customer_df.R;

public class GuideDialog extends DialogFragment {

    private ImageView guideImage;//引导页图片；

    private int[] guideImages;

    /**
     * Position in guideImages. It is never reset, so it only counts forward for the life of this
     * instance.
     */
    private int index = 0;

    public GuideDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL;
        int theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
        setStyle(style, theme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent ColorDrawable(0) leaves the inflated layout as the only visible
        // background of the fullscreen window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View v = inflater.inflate(R.layout.fragment_dialog_guide, container, false);

        guideImages = getArguments().getIntArray("id");

        initViews(v);

        return v;
    }

    private void initViews(View v) {
        guideImage = (ImageView) v.findViewById(R.id.guide_page_img);

        // With no images, dismiss() is called at once instead of showing a blank page.
        if (guideImages == null || guideImages.length == 0) {
            dismiss();
        } else {
            guideImage.setImageResource(guideImages[index]);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with 3 images, taps move index 0→1→2. The third tap makes index 3,
                    // which equals the length, so dismiss() is called.
                    index++;
                    if (index < guideImages.length) {
                        guideImage.setImageResource(guideImages[index]);
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

}

/*
 * Grid adapter for app entries, one cell per AppShowVO. Each cell gets a minimum height of one
 * fifth of the screen width, computed once in the constructor. A cell shows the app's name and an
 * icon loaded through Glide, and a tap reports the app's num and data to an OnAppClickListener.
 * setApps swaps in a new list and refreshes the grid; getItemViewType gives the add type to
 * positions at or past the end of the list.
 */
package com.rennelio.customer.home.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.home.bean.AppShowVO;
import com.rennelio.customer_df.R;

import java.util.List;

public class HomeAppAdapter extends BaseAdapter {
    private Context context;
    OnAppClickListener listener;

    /**
     * Holds the list size, recomputed by getCount and getItemViewType on every call instead of
     * being kept from setApps.
     */
    private int itemCount;
    private List<AppShowVO> apps;

    private int itemMinHeight;
    /**
     * View type of the add cell; ordinary cells use type 0.
     */
    private static int TYPE_ADD = 1;

    public HomeAppAdapter(Context context, List<AppShowVO> apps) {
        this.context = context;
        this.apps = apps;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int viewWidth = display.getWidth();
        // Integer division; on a display 1080 pixels wide each cell is at least 216 pixels tall.
        itemMinHeight = viewWidth / 5;
        notifyDataSetChanged();
    }

    public void setApps(List<AppShowVO> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 apps, positions 0–2 are type 0 and position 3 or beyond is TYPE_ADD.
        itemCount = apps == null ? 0 : apps.size();

        if (position >= itemCount) {
            return TYPE_ADD;
        }
        return 0;
    }

    @Override
    public int getCount() {
        itemCount = apps == null ? 0 : apps.size();

        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the AppShowVO at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and the passed convertView is not reused, so the
        // tag cache used below starts empty for each cell.
        if (getItemViewType(position) == TYPE_ADD) {
            // "增加按钮"
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gfid_item2, parent, false);
            RelativeLayout rl_home_entry = (RelativeLayout) convertView.findViewById(R.id.rl_home_entry);
            rl_home_entry.setMinimumHeight(itemMinHeight);

        } else {
            // 正常item"
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gfid_item4, parent, false);
            // On an empty list or a null entry the cell is left with no height, click handler or
            // content.
            if (apps != null && apps.size() != 0 && apps.get(position) != null) {
                RelativeLayout rl_home_entry = (RelativeLayout) convertView.findViewById(R.id.rl_home_entry);
                rl_home_entry.setMinimumHeight(itemMinHeight);

                rl_home_entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The list is read when the tap happens, so after setApps a tap
                            // reports whatever entry is now at that position.
                            listener.onItemClick(apps.get(position).getNum(), apps.get(position).getData());
                        }
                    }
                });

                TextView home_tv_item = HomeAppViewFinder.findCachedView(convertView, R.id.home_tv_item);
                ImageView iv_tv_item = HomeAppViewFinder.findCachedView(convertView, R.id.home_iv_item);
                home_tv_item.setText(apps.get(position).getName());
                // getImg may hold a URL string or a resource id Integer, and each goes to Glide
                // separately; any other type leaves the icon untouched. Using the application
                // context ties the image request to the application rather than to a single
                // screen.
                if (apps.get(position).getImg() instanceof String) {
                    String img = (String) apps.get(position).getImg();
                    Glide.with(context.getApplicationContext())
                            .load(img)
                            .centerCrop()
                            .placeholder(R.drawable.kf_pic_thumb_bg)
                            .error(R.drawable.kf_image_download_fail_icon)
                            .into(iv_tv_item);
                }
                if (apps.get(position).getImg() instanceof Integer) {
                    int img = (int) apps.get(position).getImg();
                    Glide.with(context.getApplicationContext())
                            .load(Integer.valueOf(img))
                            .centerCrop()
                            .placeholder(R.drawable.kf_pic_thumb_bg)
                            .error(R.drawable.kf_image_download_fail_icon)
                            .into(iv_tv_item);

                }
            }
        }
        return convertView;
    }


    public static class HomeAppViewFinder {

        // Looks up a child view once and keeps it in a SparseArray stored as the parent's tag
        @SuppressWarnings({"unchecked"})
        public static <T extends View> T findCachedView(View parent, int id) {
            // Assumes the parent's tag is either unset or this cache, since any other tag object
            // fails the cast.
            SparseArray<View> holder = (SparseArray<View>) parent.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                parent.setTag(holder);
            }
            View childView = holder.get(id);
            // A lookup that finds nothing stores null, so a missing id is searched for again on
            // the next call.
            if (childView == null) {
                childView = parent.findViewById(id);
                holder.put(id, childView);
            }
            return (T) childView;
        }
    }

    public interface OnAppClickListener {
        public void onItemClick(String num, Object data);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }
}

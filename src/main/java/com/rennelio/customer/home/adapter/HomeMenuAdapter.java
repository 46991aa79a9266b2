/*
 * Fills a menu grid that always has ten cells. With fewer than ten apps, the apps fill the first
 * cells in order and the remaining cells become add buttons. With ten or more, the first nine
 * cells show apps and the tenth becomes a "more" cell, whose tap passes "-1" and the whole list to
 * the listener. Cell height, icon loading and the per-view lookup cache work the same way as in
 * the app grid.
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

public class HomeMenuAdapter extends BaseAdapter {
    private Context context;
    OnMenuItemClickListener listener;

    private int itemCount;
    private List<AppShowVO> apps;

    private int itemMinHeight;
    /**
     * Two special view types; ordinary app cells use type 0.
     */
    private static int TYPE_ADD = 1, TYPE_MORE = 2;

    public HomeMenuAdapter(Context context, List<AppShowVO> apps) {
        this.context = context;
        this.apps = apps;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int viewWidth = display.getWidth();
        // Cells are at least one fifth of the screen width tall, e.g. 216 pixels on a 1080-pixel
        // display.
        itemMinHeight = viewWidth / 5;
        notifyDataSetChanged();
    }

    public void setApps(List<AppShowVO> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 apps, positions 4–9 are TYPE_ADD. With 12 apps, positions 0–8 are ordinary,
        // position 9 is TYPE_MORE, and apps 10 and 11 do not get cells of their own.
        itemCount = apps == null ? 0 : apps.size();

        // fewer than 10 apps: empty cells become "add" buttons; otherwise the last cell is "more"
        if (itemCount < 10) {
            if (position >= itemCount) {
                return TYPE_ADD;
            }
        } else {
            if (position == 9) {
                return TYPE_MORE;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        // Always ten cells whatever the list size; getItemViewType decides what each one shows.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_ADD) {
            // 增加按钮
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gfid_item2, parent, false);
            RelativeLayout rl_home_entry = (RelativeLayout) convertView.findViewById(R.id.rl_home_entry);
            rl_home_entry.setMinimumHeight(itemMinHeight);

        } else if (getItemViewType(position) == TYPE_MORE) {
            // 更多按钮
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gfid_item3, parent, false);
            RelativeLayout rl_home_entry = (RelativeLayout) convertView.findViewById(R.id.rl_home_entry);
            rl_home_entry.setMinimumHeight(itemMinHeight);
            rl_home_entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // "-1" stands apart from a real app's num, and the data passed is the
                        // adapter's list reference, including apps past the ninth.
                        listener.onClick("-1", apps);
                    }
                }
            });

        } else {
            // 正常item"
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gfid_item, parent, false);
            // The type rules send every position past the list's end to the add or more cell, so
            // position is within range here; the check still leaves a null entry as a blank cell.
            if (apps != null && apps.size() != 0 && apps.get(position) != null) {
                RelativeLayout rl_home_entry = (RelativeLayout) convertView.findViewById(R.id.rl_home_entry);
                rl_home_entry.setMinimumHeight(itemMinHeight);

                rl_home_entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reads the list when the tap happens, so it reports the entry at that
                            // position in the current list.
                            listener.onClick(apps.get(position).getNum(), apps.get(position).getData());
                        }
                    }
                });

                TextView home_tv_item = HomeMenuViewFinder.findCachedView(convertView, R.id.home_tv_item);
                ImageView iv_tv_item = HomeMenuViewFinder.findCachedView(convertView, R.id.home_iv_item);
                home_tv_item.setText(apps.get(position).getName());

                // A String image is loaded as a URL and an Integer as a resource id; any other
                // type leaves the icon as inflated.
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


    public static class HomeMenuViewFinder {

        // Looks up a child view once and keeps it in a SparseArray stored as the parent's tag
        @SuppressWarnings({"unchecked"})
        public static <T extends View> T findCachedView(View parent, int id) {
            // The cache lives in the cell view's tag, so it lasts only as long as that view, and
            // each newly inflated cell starts a new cache.
            SparseArray<View> holder = (SparseArray<View>) parent.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                parent.setTag(holder);
            }
            View childView = holder.get(id);
            if (childView == null) {
                childView = parent.findViewById(id);
                holder.put(id, childView);
            }
            return (T) childView;
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * num is "-1" for the more cell, otherwise the tapped app's num with its data.
         */
        public void onClick(String num, Object data);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}

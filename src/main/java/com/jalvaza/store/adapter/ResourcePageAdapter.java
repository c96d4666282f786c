/*
 * Adapter for one page of a paged icon view, holding at most four resources copied from the full
 * list. Each row inflates zoom_list_item once and is then reused through a ViewHolder stored as
 * the view's tag. Every getView call resets the icon to a placeholder. It then queues an icon
 * download on the DownloadManager singleton with an ImageViewCallback bound to that ImageView.
 */
package com.jalvaza.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.download.ImageLoadTask;
import com.jalvaza.store.download.ImageViewCallback;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.model.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourcePageAdapter extends BaseAdapter {
    private List<Resource> resources;
    private Context context;
    private LayoutInflater inflater;

    public ResourcePageAdapter(Context context, List<Resource> resources, int pageNumber) {
        this.context = context;
        // A separate list, so items added to the source list later do not appear on this page.
        this.resources = new ArrayList<Resource>();
        this.inflater = LayoutInflater.from(this.context);
        // Page n covers source indices 4n through 4n+3. Page 2 of a 10-item list copies indices 8
        // and 9, and a page past the end stays empty.
        int pos = pageNumber * 4; // 开始位置
        int last = pos + 4; // 结束位置
        // 也可以用一个safeLength来接收resources.size()的值，这样就只调用一次了
        for (; pos < resources.size() && pos < last; ++pos) {
            this.resources.add(resources.get(pos));
        }
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls to findViewById() on each row.
        ViewHolder holder = new ViewHolder(this);

        // 当ListView滚动时，发现从上往下滚动出控件后，马上就在另一头又要显示一个新的控件，即getView的convertView参数
        // 优化来说并不用一直重新的创建与findById()，因为可以直接用convertView，只是有可能用这一个时会显示上一个同样的window的内容，但这样是很关键的。
        if (convertView == null) {
            // Inflate a new view 首次加载使用
            convertView = inflater.inflate(R.layout.zoom_list_item, null);
            // 对ViewHolder中的该控件设置好了之后convertView也就被设置了，所以后面加载复用ViewHolde时，holder本身就被设置好了。
            holder.icon = (ImageView) convertView.findViewById(R.id.iconView);
            // Without the tag, a recycled view would have no holder to read back in the else
            // branch.
            convertView.setTag(holder); // 不能少
        } else {
            // Reuse the old view
            holder = (ViewHolder) convertView.getTag(); // 复用ViewHolder时要获取到ViewHolder里的一些属性,尤其是图片
        }
        // Reset first, because a recycled view still shows the previous row's icon.
        holder.icon.setImageResource(R.drawable.preview_bg);
        ImageViewCallback callback = new ImageViewCallback(holder.icon, context);
        // A new load is queued on every call, including recycled views and rows scrolled back into
        // sight.
        DownloadManager.getInstance().addTask(new ImageLoadTask(resources.get(position).iconUrl, callback, resources.get(position).resourceId, "_icon", 2, false));
        Drawable drawable = holder.icon.getDrawable();
        // Dithering applies only to the drawable present at this moment, and a null drawable is
        // skipped.
        if (drawable != null) drawable.setDither(true);
        return convertView;
    }
}

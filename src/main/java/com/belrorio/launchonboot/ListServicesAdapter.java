/*
 * Binds a list of Service rows to list_layout views, showing each app's label, package name and
 * icon looked up through PackageManager. Each row's delete button calls onDeleteItem on the
 * context, so the context must implement ListDynamics. The list is held by reference and replaced
 * through setItems.
 */
package com.belrorio.launchonboot;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListServicesAdapter extends BaseAdapter {
    public static final String TAG = "ListServicesAdapter";
    private Context mContext;
    private PackageManager pm;
    private Resources res;
    private LayoutInflater mInflater;
    private List<Service> mItems;

    public ListServicesAdapter(Context c, List<Service> mItems) {
        this.setItems(mItems);
        mInflater = LayoutInflater.from(c);
        mContext = c;
        res = mContext.getResources();
        pm = mContext.getPackageManager();
    }

    public int getCount() {
        // A null list and an empty list both count as 0, so the list view never asks getItem or
        // getItemId for a position.
        return getItems() == null || getItems().isEmpty() ? 0 : getItems().size();
    }

    public Service getItem(int i) {
        return getItems() == null || getItems().isEmpty() ? null : getItems().get(i);
    }

    public long getItemId(int i) {
        // Uses the database _id as the row id, falling back to the position.
        return getItems() == null || getItems().isEmpty() ? i : getItems().get(i).get_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        try {
            ViewHolder holder;

            // A new row is inflated only when there is no recycled view; its looked-up children
            // are kept in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                vi = mInflater.inflate(R.layout.list_layout, parent, false);
                holder = new ViewHolder();
                holder.name = vi.findViewById(R.id.name);
                holder.packageName = vi.findViewById(R.id.packageName);
                holder.icon = vi.findViewById(R.id.icon);
                holder.delete = vi.findViewById(R.id.delete);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            Service currentItem = getItem(position);
            // The listener is set again on every bind so that a recycled row deletes the item it
            // now shows, not the one it was first built for.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ListDynamics) mContext).onDeleteItem(currentItem);
                }
            });
            ApplicationInfo ai = null;
            // Stays as the "unavailable" text when the package is not installed;
            // getApplicationInfo then throws, the exception is swallowed and ai stays null.
            CharSequence name = res.getString(R.string.unavailable);

            try {
                ai = pm.getApplicationInfo(currentItem.getPackageName(), 0);
                name = pm.getApplicationLabel(ai);
            } catch (Exception e) {
            }

            holder.name.setText(name);

            // For a missing app, a block icon looked up by resource name is shown next to the
            // stored package name.
            if (ai == null) {
                holder.icon.setImageResource(res.getIdentifier("ic_block_black_48dp", "drawable",
                        mContext.getPackageName()));
                holder.packageName.setText(currentItem.getPackageName());
            } else {
                holder.packageName.setText(ai.packageName);
                holder.icon.setImageDrawable(pm.getApplicationIcon(ai.packageName));
            }
        } catch (Exception e) {
            // Any other failure is printed, and the view is returned as far as it was bound.
            e.printStackTrace();
        }

        return vi;
    }

    public List<Service> getItems() {
        return mItems;
    }

    public void setItems(List<Service> mItems) {
        this.mItems = mItems;
    }

    class ViewHolder {
        ImageView delete;
        ImageView icon;
        TextView name;
        TextView packageName;
    }
}

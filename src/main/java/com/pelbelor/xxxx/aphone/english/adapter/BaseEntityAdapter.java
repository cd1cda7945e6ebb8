package com.pelbelor.xxxx.aphone.english.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of entities: each row is inflated from getItemLayoutId() once,
 * keeps its view holder (createViewHolder) as its tag, and is filled by bindViewHolder.
 */
public abstract class BaseEntityAdapter<T, VH extends BaseEntityAdapter.BaseEntityViewHolder> extends BaseAdapter {
    protected final Context context;
    private final List<T> data = new ArrayList<>();

    public BaseEntityAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemLayoutId();

    public abstract VH createViewHolder(View view);

    public abstract void bindViewHolder(VH holder, T entity, int position, View convertView);

    /** Shows these entities in place of the previous ones. */
    public void setData(List<T> entities) {
        data.clear();
        if (entities != null) {
            data.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position), position, convertView);
        return convertView;
    }

    /** The views of one row. */
    public static class BaseEntityViewHolder {
        public final View itemView;

        public BaseEntityViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

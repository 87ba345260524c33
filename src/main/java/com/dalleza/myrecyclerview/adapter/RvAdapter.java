package com.dalleza.myrecyclerview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView adapter over a DataSet: each item's view type and ViewHolder come from the
 * relations registered on the data set, and the data set's change notices become the adapter's.
 *
 * @param <T> the type callers give the data set (it must be a DataSet).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RvAdapter<T> extends RecyclerView.Adapter<AbsViewHolder> implements DataSet.DataObserver {
    private final DataSet dataSet;

    public RvAdapter(T dataSet) {
        this.dataSet = (DataSet) dataSet;
        // The data set holds its observers weakly; the RecyclerView holding this adapter keeps it.
        this.dataSet.addDataObserver(this);
    }

    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position) {
        DataSet.Data data = dataSet.getItem(position);
        if (data != null) data.setToViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void onDataSetRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onDataSetRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onDataSetMoved(int position) {
        notifyItemRemoved(position);
    }
}

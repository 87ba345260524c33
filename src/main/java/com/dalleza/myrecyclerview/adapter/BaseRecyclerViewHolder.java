/*
 * Wraps a RecyclerView item view and looks up its child views by id, caching each lookup in a
 * sparse array. Later calls with the same id skip findViewById. The typed getters cast whatever is
 * cached. Static factories either wrap an existing view or inflate a layout for a parent.
 */
package com.dalleza.myrecyclerview.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray();
    }

    public TextView getTextView(int ResId) {
        return (TextView) this.findView(ResId);
    }

    public Button getButton(@IdRes int ResId) {
        return (Button) this.findView(ResId);
    }
    public ImageView getImageView(@IdRes int ResId){
        return (ImageView) this.findView(ResId);
    }
    public <T extends View> T getView(@IdRes int ResId) {
        return this.findView(ResId);
    }
    public View getConvertView(){
        return this.itemView;
    }

    /**
     * The cast to T is unchecked, so a wrong type fails with ClassCastException at the caller. An
     * id that is not found is stored as null, so it is looked up again on every call.
     */
    protected <T extends View> T findView(@IdRes int ResId) {
        View mView = views.get(ResId);
        if (mView == null) {
            mView = itemView.findViewById(ResId);
            views.put(ResId,mView);
        }

        return (T) mView;
    }

    public static BaseRecyclerViewHolder createViewHolder(View itemView) {
        return new BaseRecyclerViewHolder(itemView);
    }

    public static BaseRecyclerViewHolder createViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // The parent only supplies layout params here (attachToRoot is false), because
        // RecyclerView adds item views to itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return createViewHolder(itemView);
    }
}

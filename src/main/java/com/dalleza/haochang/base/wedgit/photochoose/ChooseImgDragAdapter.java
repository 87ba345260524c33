/*
 * Backs a picture grid. Each entry of channelList becomes a square tile: either a thumbnail loaded
 * with rounded corners, or, for the entry whose url is "add", the add tile showing addStr. The
 * list is held by reference, so the caller owns it and places the add entry itself. Deleting
 * removes an entry and appends a new add entry when the last entry isn't one and the list is below
 * maxImgs. It then refreshes the grid and calls the optional OnDeleteListener.
 */
package com.dalleza.haochang.base.wedgit.photochoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleza.haochang.R;
import com.dalleza.haochang.base.util.GlideCornerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of a ChooseImgDragGrid: the chosen pictures, each with a delete button, and the "add"
 * tile (shown with addStr) while fewer than maxImgs are chosen.
 */
public class ChooseImgDragAdapter extends BaseAdapter {
    private final Context context;
    private final int maxImgs;
    private final int numColumns;
    private final OnDeleteListener onDeleteListener;
    /**
     * Never null: setListDate swaps a null list for an empty one.
     */
    private List<UploadImg> channelList = new ArrayList<>();
    private String addStr = "添加图片";
    private boolean canDelete = true;

    public ChooseImgDragAdapter(Context context) {
        // Defaults to at most 9 pictures in 4 columns, with no delete listener.
        this(context, 9, 4, null);
    }

    public ChooseImgDragAdapter(Context context, int maxImgs, int numColumns) {
        this(context, maxImgs, numColumns, null);
    }

    public ChooseImgDragAdapter(Context context, int maxImgs, int numColumns, OnDeleteListener onDeleteListener) {
        this.context = context;
        this.maxImgs = maxImgs;
        this.numColumns = numColumns;
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Called after a tile was deleted.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * The list is kept (not copied): later changes to it show after notifyDataSetChanged.
     */
    public void setListDate(List<UploadImg> list) {
        channelList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<UploadImg> getChannelList() {
        return channelList;
    }

    public List<UploadImg> getChannnelList() {
        return channelList;
    }

    public void setAddStr(String addStr) {
        this.addStr = addStr;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_choose_img, parent, false);
        // Square tiles, numColumns across the grid (across the screen until the grid is laid out).
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        // Integer division drops any remainder; e.g. a 1080 px wide grid with 4 columns gives 270
        // px square tiles.
        int size = width / numColumns;
        // Set on every bind, so a recycled tile sized against the screen width is resized once the
        // grid has its real width.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView img = view.findViewById(R.id.img);
        TextView tvAdd = view.findViewById(R.id.tv_add);
        TextView tvVideo = view.findViewById(R.id.tv_video);
        TextView btnDelete = view.findViewById(R.id.btn_delete);
        UploadImg item = channelList.get(position);
        // The add tile is recognised only by its url; a null url counts as a picture.
        boolean isAdd = "add".equals(item.url);
        tvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        tvAdd.setText(addStr);
        img.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        tvVideo.setVisibility(!isAdd && item.video ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(!isAdd && canDelete ? View.VISIBLE : View.GONE);
        if (!isAdd) {
            // Only pictures load an image; on the add tile the image view is hidden instead.
            GlideCornerUtil.INSTANCE.setHttpCornerImage(context, item.url, img, 4f, null);
        }
        // Reset on every bind, so a recycled tile deletes the position it now shows.
        btnDelete.setOnClickListener(v -> delete(position));
        return view;
    }

    /**
     * Removes the tile; the "add" tile comes back at the end when the grid was full.
     */
    private void delete(int position) {
        // Ignores a position from a tile bound before the list shrank.
        if (position >= channelList.size()) return;
        channelList.remove(position);
        // Only the last entry is checked for the add tile; e.g. with maxImgs 9 and nine pictures
        // and no add entry, deleting one leaves eight pictures and appends add, giving nine
        // entries.
        boolean hasAdd = !channelList.isEmpty() && "add".equals(channelList.get(channelList.size() - 1).url);
        if (!hasAdd && channelList.size() < maxImgs) {
            channelList.add(new UploadImg("add"));
        }
        notifyDataSetChanged();
        if (onDeleteListener != null) onDeleteListener.onDelete();
    }
}

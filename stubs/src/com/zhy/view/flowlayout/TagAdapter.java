// Stand-in for flowlayout's TagAdapter (com.zhy.view.flowlayout): the tags a TagFlowLayout shows, one view
// each; replacing the data (setmTagDatas) redraws the layout it is set on.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    public List<T> mTagDatas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public void setmTagDatas(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
        if (layout != null) layout.showTags();
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}

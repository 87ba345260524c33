/*
 * Holds adapter data and maps each item's class to registered view holder creators through encoded
 * view type numbers. Each registration adds a TypeCell under the next integer key.
 * getItemViewTypeV2 finds the cell whose data class name matches the item's class and encodes cell
 * index * maxSize + sub-type index. createViewHolderV2 decodes that number with division and
 * remainder. Sub-type tokens are recorded lazily, so a type must come from getItemViewTypeV2
 * before createViewHolderV2 can decode it. ListDataSet stores items in a list and notifies weakly
 * held observers after each change.
 */
package com.zalvolio.myrecyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description：data集合的基类
 */
public abstract class DataSet {

    /**
     * Observers are held weakly so they can be collected without unregistering; cleared references
     * are pruned during notification.
     */
    private final List<WeakReference<DataObserver>> observersRef = new ArrayList<>();
    //视图缓存
    private SparseArray<TypeCell> viewTypeCache = new SparseArray<>();
    //预留5的空间来支持多子布局
    private int maxSize = 5;

    //添加数据监听
    public void addDataObserver(DataObserver dataObserver) {
        observersRef.add(new WeakReference<>(dataObserver));
    }

    //通知data全部变化
    public void notifyChanged() {
        // After a remove(i), the i-- makes the next pass revisit the same index, which now holds
        // the following entry, so none is skipped.
        for (int i = 0; i < observersRef.size(); i++) {
            final WeakReference<DataObserver> dataObserverRef = observersRef.get(i);
            if (dataObserverRef == null) {
                observersRef.remove(i);
                i--;
                continue;
            }
            if (dataObserverRef.get() == null) {
                observersRef.remove(i);
                i--;
                continue;
            }
            dataObserverRef.get().onDataSetChanged();
        }
    }

    //通知data局部变化
    public void notifyChanged(int pos) {
        // Prunes stale observers the same way as notifyChanged(), but forwards pos as the start
        // position.
        for (int i = 0; i < observersRef.size(); i++) {
            final WeakReference<DataObserver> dataObserverRef = observersRef.get(i);
            if (dataObserverRef == null) {
                observersRef.remove(i);
                i--;
                continue;
            }
            if (dataObserverRef.get() == null) {
                observersRef.remove(i);
                i--;
                continue;
            }
            dataObserverRef.get().onDataSetChanged(pos);
        }
    }

    public abstract int getCount();

    public abstract Data getItem(int pos);

    //获取itemView类型
    public int getItemViewTypeV2(int pos) {
        // Matching uses the exact class name, so an item whose class only extends a registered
        // data class finds no cell and ends in the exception below.
        String clazz = getItem(pos).getClass().getName();
        for (int i = 0; i < viewTypeCache.size(); i++) {
            // Cells are keyed 0..size-1 with no gaps, because registration uses the current size
            // as the key, so get(i) by loop index reaches every cell.
            if (viewTypeCache.get(i).workFor(clazz)) {
                return viewTypeCache.get(i).getItemViewType(getItem(pos));
            }
        }
        throw new RuntimeException("have you register for:" + clazz);
    }

    //创建VH
    public AbsViewHolder createViewHolderV2(ViewGroup parent, int viewType) {
        // maxSize is the stride between cells' type ranges; with maxSize 5, viewType 7 decodes to
        // cell 1, sub-type 2.
        int index = viewType / maxSize;
        int subTypeIndex = viewType % maxSize;
        final ViewHolderCreator vhCreator = viewTypeCache.get(index).getVhCreator(subTypeIndex);
        return vhCreator.createViewHolder(parent);
    }

    //条目类型总数
    protected int getViewTypeCount() {
        // Sums the sub-type counts the relations declare, not the tokens actually seen so far.
        int count = 0;
        for (int i = 0; i < viewTypeCache.size(); i++) {
            count += viewTypeCache.get(i).getSubTypeCount();
        }
        return count;
    }

    /**
     * 注册关系
     *
     * @param dataClz
     * @param viewHolderCreator
     */
    public synchronized void registerDVRelation(Class<?> dataClz, ViewHolderCreator viewHolderCreator) {
        DVRelation relation = new DataVhRelation(dataClz, viewHolderCreator);
        registerDVRelation(relation);
    }

    public synchronized void registerDvRelation(DVRelation... relations) {
        for (DVRelation relation : relations) registerDVRelation(relation);
    }

    public synchronized void registerDVRelation(DVRelation<?> dvRelation) {
        synchronized (DataSet.class) {
            // The stride doubles until it fits the relation's sub-type count; for one2N 12 it goes
            // 5, 10, 20, and every existing cell is told the new stride.
            while (dvRelation.one2N() > maxSize) {
                maxSize *= 2;
                for (int i = 0; i < viewTypeCache.size(); i++) {
                    viewTypeCache.get(i).updateMaxSize(maxSize);
                }
            }

            // Using the current size as the key appends the cell and keeps the keys contiguous for
            // the index loops above.
            final int index = viewTypeCache.size();
            final TypeCell typeCell = new TypeCell(index, dvRelation);
            // A new cell starts with no stride set, so it has to be given the current one before
            // it encodes any type.
            typeCell.updateMaxSize(maxSize);
            viewTypeCache.put(index, typeCell);
        }
    }

    public interface DataObserver {
        void onDataSetChanged();

        void onDataSetChanged(int posStart);
    }

    public interface Data<D extends Data, V extends AbsViewHolder<D>> {
        //V是该data对应的ViewHolder
        void setToViewHolder(V viewHolder);
    }


    public static class ListDataSet<T extends Data> extends DataSet {

        protected List<T> data = new ArrayList<T>();

        /**
         * A null or empty list becomes a fresh list; a non-empty one is stored as given, not
         * copied, so later appends and clears act on the caller's list.
         */
        public void setData(List<T> data) {
            if (data == null || data.isEmpty()) this.data = new ArrayList<T>();
            else this.data = data;
            notifyChanged();
        }

        //追加一组数据
        public void appendData(List<T> appends) {
            // Null or empty appends return early, so observers hear nothing.
            if (appends == null || appends.isEmpty()) return;
            data.addAll(appends);
            notifyChanged();
        }

        //追加一个元素
        public void appendData(T append) {
            if (append != null) {
                data.add(append);
                notifyChanged();
            }
        }

        //在当前数据集的指定位置添加一个数据
        public void appendData(int postion, T append) {
            if (append != null) {
                // List.add throws IndexOutOfBoundsException if the position is outside 0..size.
                data.add(postion, append);
                notifyChanged();
            }
        }


        public void clear() {
            if (data != null) {
                data.clear();
                notifyChanged();
            }
        }

        public List<T> getData() {
            return data;
        }

        @Override
        public int getCount() {
            if (data == null) return 0;
            return data.size();
        }

        @Override
        public Data getItem(int pos) {
            // A position at or past the end returns null rather than throwing; a negative position
            // still reaches get and throws.
            if (data != null && data.size() > pos)
                return data.get(pos);
            return null;
        }

        /**
         * Same bounds rule as getItem, but returns the element typed as T.
         */
        public T getItem2(int pos) {
            if (data != null && data.size() > pos)
                return data.get(pos);
            return null;
        }
    }

    //////////////////// 创建时注册数据和ViewHolder的关系 /////////////////////
    //Data与VH关系的接口
    public interface DVRelation<T> {
        //默认类型，一对一的时候
        String SINGLE_TYPE_TOKEN = "type_one";

        //获取数据的类型，和前面数据与ViewHolder的对应是相同的,侧重于获取数据的Class类型
        Class<T> getDataClz();

        //根据一个token创建ViewHolder
        ViewHolderCreator getVhCreator(String subTypeToken);

        //data和viewHolder的对应
        int one2N();

        //根据传入的数据，获取一个token
        String subTypeToken(T data);
    }

    /**
     * A one-to-one relation: it declares one sub-type, always returns SINGLE_TYPE_TOKEN, and hands
     * back the same creator for any token.
     */
    private static class DataVhRelation<T> implements DVRelation<T> {
        private Class<T> dataClz;
        private ViewHolderCreator vhCreator;

        protected DataVhRelation(Class<T> dataClz, ViewHolderCreator vhCreator) {
            this.dataClz = dataClz;
            this.vhCreator = vhCreator;
        }

        @Override
        public final Class<T> getDataClz() {
            return dataClz;
        }

        @Override
        public final ViewHolderCreator getVhCreator(String subTypeToken) {
            return vhCreator;
        }

        @Override
        public final int one2N() {
            return 1;
        }

        @Override
        public final String subTypeToken(T data) {
            return SINGLE_TYPE_TOKEN;
        }
    }

    //每一个TypeCell对应于一对一，或者一对多的关系，index和dvRelation必须一一对应
    private static final class TypeCell<T> {
        private final int index;
        private final DVRelation<T> dvRelation;
        private final List<String> subTypeTokens;
        private int maxSize;

        private void updateMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        //判断dataClz是否对应于该这个TypeCell中的dvRelation
        private boolean workFor(String dataClz) {
            // Compares by class name, which matches the string that getItemViewTypeV2 builds from
            // the item.
            return dataClz.equals(dvRelation.getDataClz().getName());
        }

        public TypeCell(int index, DVRelation<T> dvRelation) {
            this.index = index;
            this.dvRelation = dvRelation;
            subTypeTokens = new ArrayList<>();
        }

        private int getSubTypeCount() {
            return dvRelation.one2N();
        }

        private int getItemViewType(T data) {
            //返回subTypeToken对应的数字
            final String subTypeToken = dvRelation.subTypeToken(data);
            // Tokens get sub-indices in first-seen order; in cell 2 with stride 5, tokens "a" then
            // "b" map to types 10 and 11.
            if (!subTypeTokens.contains(subTypeToken)) subTypeTokens.add(subTypeToken);
            int subIndex = subTypeTokens.indexOf(subTypeToken);
            return index * maxSize + subIndex;
        }

        private ViewHolderCreator getVhCreator(int subTypeIndex) {
            // subTypeIndex must have been handed out by getItemViewType for this cell; an unseen
            // index makes the list lookup throw.
            String subTypeToken = subTypeTokens.get(subTypeIndex);
            return dvRelation.getVhCreator(subTypeToken);
        }
    }
}

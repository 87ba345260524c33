/*
 * Supplies items to a RecyclerView adapter and maps each item to a view type and a view holder
 * factory. Each registered DVRelation gets a TypeCell at the next index. getItemViewTypeV2 finds
 * the cell whose data class name equals the item's and encodes index * maxSize + subtype index.
 * createViewHolderV2 splits that value back into its two parts to pick the creator. Relations must
 * be registered before view types are asked for. Data changes are not detected; callers invoke the
 * onDataSet methods, which forward to the observers.
 */
package com.dalleza.myrecyclerview.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据包装类，数据信息及数据所对应的ViewHolder
 * 数据变化时通知已注册的观察者
 */
public abstract class DataSet {
    /**
     * Observers are held weakly, so registering here does not keep them alive. Cleared or null
     * entries are pruned while notifying.
     */
    private final List<WeakReference<DataObserver>> observersRef = new ArrayList<>();

    public void addDataObserver(DataObserver observer) {
        this.observersRef.add(new WeakReference<>(observer));
    }

    /**
     * 数据单元
     */
    public interface Data<D extends Data, V extends AbsViewHolder<D>> {

        @SuppressWarnings("unused")
        void setToViewHolder(V vh);
    }

    /**
     * 当数据发生变化
     */
    public void onDataSetChanged() {

        // After a removal, i is stepped back so the element that shifted into slot i is not
        // skipped. For example, with three entries and the one at index 1 cleared, removing it
        // moves the third entry to index 1, which is visited next.
        for (int i = 0; i < observersRef.size(); i++) {
            WeakReference<DataObserver> observerRef = observersRef.get(i);
            if (observerRef == null) {
                observersRef.remove(i);
                i--;
                continue;
            }

            if (observerRef.get() != null) {
                observerRef.get().onDataSetChanged();
            } else {
                observersRef.remove(i);
                i--;
            }
        }
    }
    /**
     * Uses the same pruning walk as onDataSetChanged and forwards the changed range unchanged.
     */
    public void onDataSetRangeChanged(int positionStart, int itemCount) {

        for (int i = 0; i < observersRef.size(); i++) {
            WeakReference<DataObserver> observerRef = observersRef.get(i);
            if (observerRef == null) {
                observersRef.remove(i);
                i--;
                continue;
            }

            if (observerRef.get() != null) {
                observerRef.get().onDataSetRangeChanged(positionStart,itemCount);
            } else {
                observersRef.remove(i);
                i--;
            }
        }
    }


    /**
     * Uses the same pruning walk and forwards the inserted range.
     */
    public void onDataSetRangeInserted(int positionStart, int itemCount) {

        for (int i = 0; i < observersRef.size(); i++) {
            WeakReference<DataObserver> observerRef = observersRef.get(i);
            if (observerRef == null) {
                observersRef.remove(i);
                i--;
                continue;
            }

            if (observerRef.get() != null) {
                observerRef.get().onDataSetRangeInserted(positionStart,itemCount);
            } else {
                observersRef.remove(i);
                i--;
            }
        }
    }

    /**
     * Uses the same pruning walk and forwards the single position.
     */
    public void onDataSetMoved(int position) {

        for (int i = 0; i < observersRef.size(); i++) {
            WeakReference<DataObserver> observerRef = observersRef.get(i);
            if (observerRef == null) {
                observersRef.remove(i);
                i--;
                continue;
            }

            if (observerRef.get() != null) {
                observerRef.get().onDataSetMoved(position);
            } else {
                observersRef.remove(i);
                i--;
            }
        }
    }

    /**
     * Matching compares exact class names, so an item of a subclass does not match a relation
     * registered for its superclass. The first registered cell that matches wins. pos must give a
     * non-null item.
     */
    public int getItemViewTypeV2(final int pos) {
        String type = getItem(pos).getClass().getName();
        for (int i = 0; i < viewTypeCache.size(); i++) {
            TypeCell tc = viewTypeCache.get(i);
            if (tc.workFor(type)) {
                return tc.getItemViewType(getItem(pos));
            }
        }
        // No relation has been registered for this item's class.
        throw new RuntimeException("have you register for:" + type);
    }

    /**
     * Decodes the value from getItemViewTypeV2. With maxSize 5, view type 7 gives registration 1
     * and subtype 2. The subtype index must already be in that cell's token list, which only
     * getItemViewTypeV2 fills.
     */
    public AbsViewHolder createViewHolderV2(final ViewGroup parent, final int viewType) {
        int typeIdx = viewType / maxSize;
        int subTypeIdx = viewType % maxSize;
        return viewTypeCache.get(typeIdx).getVhCreator(subTypeIdx).createViewHolder(parent);
    }

    /**
     * Sums one2N over all registrations; it is not the number of subtypes actually seen so far.
     */
    protected int getViewTypeCount() {
        int total = 0;
        for (int i = 0; i < viewTypeCache.size(); i++) {
            total += viewTypeCache.get(i).getSubTypeCount();
        }
        return total;
    }

    /**
     * One cell per registered relation. index is its key in viewTypeCache, and subTypeTokens
     * numbers subtypes in the order they are first seen.
     */
    private static final class TypeCell<T> {
        private final int index;
        private final DVRelation<T> dvRelation;
        private final List<String> subTypeTokens;
        private int maxSize;

        private void updateMaxSize(int size) {
            this.maxSize = size;
        }

        private boolean workFor(String type) {
            return type.equals(dvRelation.getDataClz().getName());
        }

        public TypeCell(int index, DVRelation<T> dvRelation) {
            this.index = index;
            this.dvRelation = dvRelation;
            this.subTypeTokens = new ArrayList<>();
        }

        private int getSubTypeCount() {
            return dvRelation.one2N();
        }

        /**
         * Tokens get indices the first time they appear. For example, if "a" and then "b" are
         * seen, "b" is index 1, and in cell 2 with maxSize 5 its view type is 2 * 5 + 1 = 11.
         */
        private int getItemViewType(T data) {
            String subType = dvRelation.subTypeToken(data);
            if (!subTypeTokens.contains(subType)) {
                subTypeTokens.add(subType);
            }
            int subTypeIdx = subTypeTokens.indexOf(subType);
            return index * maxSize + subTypeIdx;

        }

        /**
         * subviewType indexes subTypeTokens, so it throws if that token has not been seen yet.
         */
        private ViewHolderCreator getVhCreator(int subviewType) {
            String subType = subTypeTokens.get(subviewType);
            return dvRelation.getVhCreator(subType);
        }
    }
    /**
     * Keys run 0..n-1 in registration order, so the positional get(i) and the key lookup
     * get(typeIdx) address the same cells.
     */
    private SparseArray<TypeCell> viewTypeCache = new SparseArray<>();
    /**
     * The stride between registrations in the encoded view type. It is doubled whenever a relation
     * needs more subtypes.
     */
    private int maxSize = 5;

    /**
     * 一个Data对应一个ViewHolder的关系
     *
     * @param <T> 原始类型
     */
    private static class DataVhRelation<T> implements DVRelation<T> {
        /**
         * A one-to-one relation with a single subtype, a fixed token and one creator.
         */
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
        public final ViewHolderCreator getVhCreator(String subType) {
            return vhCreator;
        }

        @Override
        public final int one2N() {
            return 1;
        }

        @Override
        public final String subTypeToken(T data) {
            return DVRelation.SINGLE_TYPE_TOKEN;
        }
    }

    /**
     * 注册Data与ViewHolder的对应关系
     */
    public synchronized void registerDVRelation(Class<?> dataClz, ViewHolderCreator vhCreator) {
        // 一个Data对应一个ViewHolder
        DVRelation<?> dvr = new DataVhRelation(dataClz, vhCreator);
        // The DVRelation overload assigns the next index.
        registerDVRelation(dvr);
    }

    /**
     * 注册Data与ViewHolder对应关系
     */
    public synchronized void registerDvRelation(DVRelation... dvrs) {
        // Relations are registered in array order and receive consecutive indices.
        for (DVRelation dvr : dvrs) {
            registerDVRelation(dvr);
        }
    }

    /**
     * 注册Data与ViewHolder的对应关系
     */
    public synchronized void registerDVRelation(DVRelation<?> dvr) {
        // Also locks on DataSet.class, so registrations across all instances are serialized.
        synchronized (DataSet.class) {
            // For example, one2N 12 with maxSize 5 doubles it to 10 and then 20. Every existing
            // cell gets the new stride for view types it computes later.
            int one2N = dvr.one2N();
            // 扩大每个类型可容纳的子类型数，直到能容纳该关系的全部子类型
            while (one2N > maxSize) {
                maxSize *= 2;
                for (int i = 0; i < viewTypeCache.size(); i++) {
                    TypeCell tc = viewTypeCache.get(i);
                    tc.updateMaxSize(maxSize);
                }
            }
            // Because keys are contiguous from 0, size is the next unused index.
            int idx = viewTypeCache.size();
            TypeCell tc = new TypeCell(idx, dvr);
            tc.updateMaxSize(maxSize);
            viewTypeCache.put(idx, tc);
        }
    }

    /**
     * getItemViewTypeV2 calls getClass on the result, so it must not return null for a valid
     * position.
     */
    public abstract Data getItem(int position);

    /**
     * 获取数据总数量
     */
    public abstract int getCount();

    /**
     * Data与ViewHolder的关系
     *
     * @param <T> Data的类型
     */
    public interface DVRelation<T> {
        /**
         * This is the token every one-to-one relation returns, so such a relation has exactly one
         * subtype.
         */
        String SINGLE_TYPE_TOKEN = "type_one";

        /**
         * 返回对应的Data的类型
         */
        Class<T> getDataClz();

        /**
         * 获取指定subType的ViewHolder的创建工厂
         *
         * @param sType 子类型
         * @return ViewHolder的创建工厂
         */
        ViewHolderCreator getVhCreator(String sType);

        /**
         * DataItem和ViewHolder对应关系区间
         * 1对1的情况为1, 1对n的情况为n
         *
         * @return 对应的总类数区间
         */
        int one2N();

        /**
         * 获取指定data对应的subType
         *
         * @param data 数据
         * @return 子类型Token
         * @see #SINGLE_TYPE_TOKEN
         */
        String subTypeToken(T data);
    }

    /**
     * {@link ArrayList}
     *
     * @param <T> Data的子类型
     */
    @SuppressWarnings("WeakerAccess")
    public static class ListDataSet<T extends Data> extends DataSet {
        protected List<T> data = new ArrayList<>();

        /**
         * Stores the caller's list by reference, so later changes to that list show here. A null
         * or empty input becomes a fresh list. None of the mutators notify observers.
         */
        public void setData(List<T> data) {
            if (data == null || data.isEmpty())
                this.data = new ArrayList<>();
            else
                this.data = data;
        }

        public void appendData(List<T> data) {
            // 若数据为空则不做任何处理
            if (data == null || data.isEmpty())
                return;
            // Appends to whichever list is currently stored, which may be the caller's list from
            // setData.
            this.data.addAll(data);
        }

        public void appendData(T data) {
            if (data != null) {
                this.data.add(data);
            }
        }

        public void appendData(int pos, T data) {
            if (data != null) {
                // pos must be between 0 and the current size, or List.add throws.
                this.data.add(pos, data);
            }
        }

        public void clear() {
            if (data != null) {
                this.data.clear();
            }
        }

        public List<T> getData() {
            return data;
        }

        @Override
        public int getCount() {
            if (data == null) {
                return 0;
            }
            return data.size();
        }

        @Override
        public Data getItem(int position) {
            // A position at or past the end returns null. A negative position reaches get and
            // throws.
            if (data != null && data.size() > position) {
                return data.get(position);
            }
            return null;
        }
    }

    /**
     * DataSet的数据变化观察者
     */
    public interface DataObserver {
        /**
         * These are called by the matching DataSet methods, only for observers that are still
         * reachable.
         */
        void onDataSetChanged();
        void onDataSetRangeChanged(int positionStart, int itemCount);
        void onDataSetRangeInserted(int positionStart, int itemCount);
        void onDataSetMoved(int position);
    }
}

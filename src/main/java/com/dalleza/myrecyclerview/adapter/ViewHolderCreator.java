package com.dalleza.myrecyclerview.adapter;

import android.view.ViewGroup;

/**
 * Makes the ViewHolder of one kind of data, as registered with DataSet.registerDVRelation.
 */
public abstract class ViewHolderCreator {

    public abstract AbsViewHolder createViewHolder(ViewGroup parent);
}

/*
 * Declares an abstract RecyclerView adapter base for plain ViewHolder items, adding no members.
 */
package com.dalrera.labox.ondemand.presentation.adapter;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

@Keep
public abstract class OnDemandViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}

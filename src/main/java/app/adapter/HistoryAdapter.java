/*
 * Binds a list of HistoryModel entries to history rows in a RecyclerView, each with a type icon,
 * the file name, a size value and a delete icon. The owner supplies the list through setItems and
 * a HistoryClickListener through setClickListener. onCreateViewHolder inflates a row binding and
 * records the parent's context, and onBindViewHolder fills the row and attaches click lambdas. Row
 * taps and delete taps go through static helpers to the listener, and they are dropped while no
 * listener is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelix.aipsdepsviewerconverter.R;
import com.evvelix.aipsdepsviewerconverter.model.HistoryModel;

import app.ui.binding.ItemHistoryBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    public  Context        context;
    private HistoryClickListener clickListener;
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
    private ArrayList<HistoryModel> items=new ArrayList<>();

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }


    public final void setItems(ArrayList<HistoryModel> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        // Stores the caller's list reference and makes no notify call, so after replacing or
        // changing the list the caller must notify the adapter itself.
        this.items = arrayList;
    }


    public final void setClickListener(HistoryClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Both click lambdas act on the item bound here. Rebinding this holder installs fresh
        // listeners for its new item.
        HistoryModel historyModel = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(historyModel, "items[position]");

        // Types 1, 2 and 3 choose the ic_ai, ic_psd and ic_eps drawables. Any other type value
        // leaves imgType showing whatever it already had.
        if (historyModel.getType() == 1) {
            holder.getBinding().imgType.setImageResource(R.drawable.ic_ai);
        } else if (historyModel.getType() == 2) {
            holder.getBinding().imgType.setImageResource(R.drawable.ic_psd);
        } else {
            if (historyModel.getType() == 3) {
                holder.getBinding().imgType.setImageResource(R.drawable.ic_eps);
            }
        }


        holder.getBinding().txtName.setText(historyModel.getFile().getName());
        holder.getBinding().imgDelete.setImageResource(R.drawable.ic_delete);

        holder.itemView.setOnClickListener(view ->
                handleItemClick(HistoryAdapter.this, historyModel, view));

        holder.getBinding().imgDelete.setOnClickListener(view ->
                handleDeleteClick(HistoryAdapter.this, historyModel, view));

        holder.getBinding().txtSize.setText(historyModel.getSize());
    }



    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Stored in the public field for outside use; binding in this class does not read it back.
        setContext(context);


        ItemHistoryBinding binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return new HistoryViewHolder(binding);
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private ItemHistoryBinding binding;

        public final ItemHistoryBinding getBinding() {
            return this.binding;
        }


        public HistoryViewHolder(ItemHistoryBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemView");
            this.binding = binding;
        }
    }

    private static final void handleItemClick(HistoryAdapter adapter, HistoryModel historyModel, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        // The listener is read when the click happens rather than at bind time, so a listener set
        // after rows were bound still receives their taps.
        HistoryClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
            clickListener.onItemClick(historyModel);
        }
    }

    private static final void handleDeleteClick(HistoryAdapter adapter, HistoryModel historyModel, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        HistoryClickListener clickListener = adapter.clickListener;
        // Same late lookup as handleItemClick; with no listener, a delete tap does nothing.
        if (clickListener != null) {
            clickListener.onDeleteClick(historyModel);
        }
    }



    /**
     * onItemClick is called for a tap anywhere on the row and onDeleteClick for the delete icon;
     * both receive the model that was bound to that row.
     */
    public interface HistoryClickListener {
        void onItemClick(HistoryModel model);
        void onDeleteClick(HistoryModel model);
    }

}

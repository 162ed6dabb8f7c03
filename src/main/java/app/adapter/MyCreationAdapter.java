/*
 * Binds MyCreationModel entries to rows that show a type icon, the file name and two buttons. It
 * also runs a multi-select mode whose state, selectionMode and selectedItems, is shared by every
 * bound row. handleLongClick turns the mode on, handleItemClick toggles membership while the mode
 * is on and opens the item otherwise, and the owner calls exitSelectionMode, selectAll and
 * clearSelection. Each selection change redraws all rows with notifyDataSetChanged and then calls
 * onSelectionChanged, which receives the mode flag rather than the state of one item.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelix.aipsdepsviewerconverter.R;
import com.evvelix.aipsdepsviewerconverter.model.MyCreationModel;

import app.ui.binding.ItemMyCreationBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists created files with share and info buttons. A long press enters selection mode, where taps
 * toggle items in selectedItems instead of opening them.
 */
public final class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.MyCreationViewHolder> {
    public Context context;
    private MyCreationClickListener clickListener;
    private ArrayList<MyCreationModel> items = new ArrayList<>();
    /**
     * Holds references to models from items. contains and remove compare with equals, so
     * membership depends on how MyCreationModel defines equality.
     */
    private ArrayList<MyCreationModel> selectedItems = new ArrayList<>();
    /**
     * While this is true, bound rows hide btnEdit and btnDelete and show selectView.
     */
    private boolean selectionMode = false;

    public interface MyCreationClickListener {
        void onInfoClick(MyCreationModel model);
        void onShareClick(MyCreationModel model);
        void onItemClick(MyCreationModel model);
        void onSelectionChanged(boolean isSelected);
    }

    public static final class MyCreationViewHolder extends RecyclerView.ViewHolder {
        private ItemMyCreationBinding binding;

        public final ItemMyCreationBinding getBinding() {
            return this.binding;
        }

        public MyCreationViewHolder(ItemMyCreationBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemView");
            this.binding = binding;
        }
    }

    private static final void handleItemClick(MyCreationAdapter adapter, MyCreationModel creationModel, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        // In selection mode a tap only toggles the item and never calls onItemClick. Example:
        // items A and B with A selected; tapping B makes selectedItems [A, B], and tapping A then
        // leaves [B].
        if (adapter.selectionMode) {
            if (adapter.selectedItems.contains(creationModel)) {
                adapter.selectedItems.remove(creationModel);
            } else {
                adapter.selectedItems.add(creationModel);
            }

            MyCreationClickListener listener = adapter.clickListener;
            if (listener != null) {
                // Passes selectionMode, which is always true in this branch, so the listener
                // learns that the selection changed but not which item changed.
                listener.onSelectionChanged(adapter.selectionMode);
            }
            // Redraws every row so that each selectView shows the new membership.
            adapter.notifyDataSetChanged();
        } else {
            MyCreationClickListener listener = adapter.clickListener;
            if (listener != null) {
                listener.onItemClick(creationModel);
            }
        }
    }

    private static final void handleShareClick(MyCreationAdapter adapter, MyCreationModel creationModel, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        MyCreationClickListener listener = adapter.clickListener;
        if (listener != null) {
            listener.onShareClick(creationModel);
        }
    }

    private static final void handleInfoClick(MyCreationAdapter adapter, MyCreationModel creationModel, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        MyCreationClickListener listener = adapter.clickListener;
        if (listener != null) {
            listener.onInfoClick(creationModel);
        }
    }

    // A long press starts selection mode with the pressed item selected
    private static final boolean handleLongClick(MyCreationAdapter adapter, MyCreationModel creationModel, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        // Both branches return true, which consumes the long press so the row's click listener
        // does not also fire; a long press while already selecting changes nothing.
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            adapter.selectedItems.add(creationModel);
            adapter.notifyDataSetChanged();

            MyCreationClickListener listener = adapter.clickListener;
            if (listener != null) {
                listener.onSelectionChanged(adapter.selectionMode);
            }
            return true;
        }
        return true;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final ArrayList<MyCreationModel> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<MyCreationModel> myCreationModels) {
        Intrinsics.checkNotNullParameter(myCreationModels, "<set-?>");
        // Replaces the list without a notify call and leaves selectedItems as it is, so the
        // selection can keep models that are not in the new list.
        this.items = myCreationModels;
    }

    public final ArrayList<MyCreationModel> getSelectedItems() {
        // Returns the live list, so a caller that changes it changes the adapter's selection
        // without any redraw.
        return this.selectedItems;
    }

    public final void setClickListener(MyCreationClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.clickListener = listener;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(MyCreationViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        MyCreationModel creationModel = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(creationModel, "items[position]");

        if (this.selectionMode) {
            holder.getBinding().btnEdit.setVisibility(View.GONE);
            holder.getBinding().btnDelete.setVisibility(View.GONE);
            holder.getBinding().selectView.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().btnEdit.setVisibility(View.VISIBLE);
            holder.getBinding().btnDelete.setVisibility(View.VISIBLE);
            holder.getBinding().selectView.setVisibility(View.GONE);
        }

        // Set on every bind because a recycled holder keeps the selected state of the row it
        // showed before.
        holder.getBinding().selectView.setSelected(selectedItems.contains(creationModel));

        // Types 1 to 4 pick the ic_png, ic_jpg, ic_pdf and ic_zip drawables; any other value
        // leaves the icon already on the view.
        if ((creationModel).getType() == 1) {
            holder.getBinding().imgType.setImageResource(R.drawable.ic_png);
        } else if ((creationModel).getType() == 2) {
            holder.getBinding().imgType.setImageResource(R.drawable.ic_jpg);
        } else if ((creationModel).getType() == 3) {
            holder.getBinding().imgType.setImageResource(R.drawable.ic_pdf);
        } else if ((creationModel).getType() == 4) {
            holder.getBinding().imgType.setImageResource(R.drawable.ic_zip);
        }

        holder.getBinding().txtName.setText((creationModel).getFile().getName());

        holder.itemView.setOnClickListener(view ->
                handleItemClick(MyCreationAdapter.this, creationModel, view));

        // btnEdit calls onShareClick and btnDelete calls onInfoClick.
        holder.getBinding().btnEdit.setOnClickListener(view ->
                handleShareClick(MyCreationAdapter.this, creationModel, view));

        holder.getBinding().btnDelete.setOnClickListener(view ->
                handleInfoClick(MyCreationAdapter.this, creationModel, view));

        // This handler is installed in both modes; it only has an effect when selection mode is
        // off.
        holder.itemView.setOnLongClickListener(view ->
                handleLongClick(MyCreationAdapter.this, creationModel, view));
    }

    public MyCreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        setContext(context);

        ItemMyCreationBinding binding = ItemMyCreationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return new MyCreationViewHolder(binding);
    }

    /**
     * The flag is cleared before the redraw so rows hide selectView and show their buttons again;
     * the listener then receives false.
     */
    public final void exitSelectionMode() {
        this.selectionMode = false;
        this.selectedItems.clear();
        notifyDataSetChanged();
        MyCreationClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectionMode);
        }
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Copies every current item into the selection but leaves selectionMode as it is; the listener
     * receives the current flag.
     */
    public final void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyDataSetChanged();
        MyCreationClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectionMode);
        }
    }

    /**
     * Empties the selection but stays in selection mode, unlike exitSelectionMode, so rows keep
     * showing selectView.
     */
    public final void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        MyCreationClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectionMode);
        }
    }
}

/*
 * Holds typed references to the four views of the item_history row under its LinearLayout root.
 * Either inflate overload creates the layout and hands it to bind. bind looks up imgType, txtName,
 * txtSize and imgDelete by id in that order, and builds the holder only when all four exist. A
 * caller can also bind a view that is already inflated, such as one a list adapter reuses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.item_history. bind() either resolves every view or throws.
 */
public final class ItemHistoryBinding {
    @NonNull
    public final ImageView imgType;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtSize;

    @NonNull
    public final ImageView imgDelete;

    /**
     * Kept private and reached through getRoot; it is typed as LinearLayout because bind casts the
     * root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    private ItemHistoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imgType,
            @NonNull TextView txtName,
            @NonNull TextView txtSize,
            @NonNull ImageView imgDelete) {
        this.rootView = rootView;
        this.imgType = imgType;
        this.txtName = txtName;
        this.txtSize = txtSize;
        this.imgDelete = imgDelete;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent with attachToParent false lets the inflater give the root the parent's
     * layout params without adding it. The addView below attaches it only on request, and that
     * path needs a non-null parent.
     */
    @NonNull
    public static ItemHistoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here. When a lookup fails, the break leaves id naming
        // the first missing view: if imgType and txtName are found but txtSize is not, the message
        // names txtSize.
        int id;
        missingId: {
            id = R.id.imgType;
            ImageView imgType = ViewBindings.findChildViewById(rootView, id);
            if (imgType == null) {
                break missingId;
            }

            id = R.id.txtName;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtSize;
            TextView txtSize = ViewBindings.findChildViewById(rootView, id);
            if (txtSize == null) {
                break missingId;
            }

            id = R.id.imgDelete;
            ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
            if (imgDelete == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout; bind checks
            // only the children for null.
            return new ItemHistoryBinding((LinearLayout) rootView, imgType, txtName, txtSize, imgDelete);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // id without a number lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

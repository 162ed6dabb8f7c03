/*
 * Resolves the item_my_creation row into five typed views under a LinearLayout root: an image, a
 * name, edit and delete image views, and a plain View named selectView. bind checks them in
 * declaration order and stops at the first one it cannot find. The exception therefore reports
 * only that first gap, even if several views are missing. The holder keeps the references and
 * attaches no listeners or content.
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
 * View holder for R.layout.item_my_creation. bind() either resolves every view or throws.
 */
public final class ItemMyCreationBinding {
    @NonNull
    public final ImageView imgType;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final ImageView btnEdit;

    @NonNull
    public final ImageView btnDelete;

    /**
     * Typed only as View, so a widget of any class with the id selectView satisfies bind.
     */
    @NonNull
    public final View selectView;

    @NonNull
    private final LinearLayout rootView;

    private ItemMyCreationBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imgType,
            @NonNull TextView txtName,
            @NonNull ImageView btnEdit,
            @NonNull ImageView btnDelete,
            @NonNull View selectView) {
        this.rootView = rootView;
        this.imgType = imgType;
        this.txtName = txtName;
        this.btnEdit = btnEdit;
        this.btnDelete = btnDelete;
        this.selectView = selectView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only to build layout params and never attaches the root.
     * addView below does that when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemMyCreationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_my_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyCreationBinding bind(@NonNull View rootView) {
        int id;
        // Every failed null check breaks out of this block, skipping the constructor and reaching
        // the throw. At that point id still names the view whose lookup failed.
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

            id = R.id.btnEdit;
            ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btnDelete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.selectView;
            View selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }

            // All five children are known to be non-null here; the remaining risk is a root that
            // is not a LinearLayout, which makes the cast throw.
            return new ItemMyCreationBinding((LinearLayout) rootView, imgType, txtName, btnEdit, btnDelete, selectView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, such as the package-qualified form of
        // id/btnEdit when that view is the first missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

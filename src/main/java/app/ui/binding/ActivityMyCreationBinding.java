/*
 * Holds typed references to the views of the activity_my_creation layout: a banner container,
 * delete and select-all buttons, an empty-state layout, a file list, a toolbar, a long-press hint
 * and a title. inflate builds the tree and calls bind. bind resolves all eight children in a fixed
 * order and returns the holder. Otherwise it throws NullPointerException with the resource name of
 * the first child it could not find. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityMyCreationBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Bound from ivDelete.
     */
    @NonNull
    public final ImageView deleteButton;

    /**
     * Bound from ivSelectAll.
     */
    @NonNull
    public final ImageView selectAllButton;

    /**
     * Bound from llEmpty.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    /**
     * Bound from rvFiles.
     */
    @NonNull
    public final RecyclerView filesList;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from tbCreation.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Bound from tvLongPress.
     */
    @NonNull
    public final TextView longPressText;

    /**
     * Bound from tvTitle.
     */
    @NonNull
    public final TextView titleText;

    private ActivityMyCreationBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ImageView deleteButton,
            @NonNull ImageView selectAllButton,
            @NonNull LinearLayout emptyLayout,
            @NonNull RecyclerView filesList,
            @NonNull Toolbar toolbar,
            @NonNull TextView longPressText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.deleteButton = deleteButton;
        this.selectAllButton = selectAllButton;
        this.emptyLayout = emptyLayout;
        this.filesList = filesList;
        this.toolbar = toolbar;
        this.longPressText = longPressText;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyCreationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is left to the step below so the view is added at most once; a null parent
        // together with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_my_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyCreationBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it at the view not found. The order
        // decides which name is reported: a layout lacking ivSelectAll, rvFiles and tvTitle
        // reports ivSelectAll, the first checked.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.ivSelectAll;
            ImageView selectAllButton = ViewBindings.findChildViewById(rootView, id);
            if (selectAllButton == null) {
                break missingId;
            }

            id = R.id.llEmpty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.rvFiles;
            RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
            if (filesList == null) {
                break missingId;
            }

            id = R.id.tbCreation;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvLongPress;
            TextView longPressText = ViewBindings.findChildViewById(rootView, id);
            if (longPressText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds; a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new ActivityMyCreationBinding((LinearLayout) rootView, bannerContainer,
                    deleteButton, selectAllButton, emptyLayout, filesList, toolbar, longPressText,
                    titleText);
        }
        // Reached only via a break; getResourceName makes the message name the id rather than show
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

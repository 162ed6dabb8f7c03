/*
 * Wraps the item_image layout, whose FrameLayout root holds one ImageView reached as imgPhoto.
 * inflate builds the layout and defers to bind. bind finds imgPhoto by id and returns the holder,
 * or throws a NullPointerException that names the id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.item_image. bind() either resolves every view or throws.
 */
public final class ItemImageBinding {
    @NonNull
    public final ImageView imgPhoto;

    @NonNull
    private final FrameLayout rootView;

    private ItemImageBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imgPhoto) {
        this.rootView = rootView;
        this.imgPhoto = imgPhoto;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to produce layout params for the root. Attachment happens below
        // and only on request, and then the parent must not be null.
        View root = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imgPhoto;
            ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imgPhoto == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root class makes this cast fail even when
            // imgPhoto was found.
            return new ItemImageBinding((FrameLayout) rootView, imgPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

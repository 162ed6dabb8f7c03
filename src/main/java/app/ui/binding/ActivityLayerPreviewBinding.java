/*
 * Holds typed references to the views of the activity_layer_preview layout, whose root must be a
 * LinearLayout. inflate builds the view tree and passes the root to bind. bind resolves the banner
 * container, preview image, save button, toolbar and title by id. The first one absent ends
 * binding with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityLayerPreviewBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Bound from ivPreview.
     */
    @NonNull
    public final ImageView previewImage;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from ivSave.
     */
    @NonNull
    public final ImageView saveButton;

    /**
     * Bound from tbPSDFile.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    private ActivityLayerPreviewBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ImageView previewImage,
            @NonNull ImageView saveButton,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.previewImage = previewImage;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLayerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayerPreviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here and handled below, so parent must be non-null if attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_layer_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLayerPreviewBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so breaking out leaves it pointing at the view that
        // was missing. The order runs bannerContainer, ivPreview, ivSave, tbPSDFile, tvTitle.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.ivSave;
            ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.tbPSDFile;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only here, after all five lookups. A root that is not a
            // LinearLayout fails with ClassCastException only when every child was found.
            return new ActivityLayerPreviewBinding((LinearLayout) rootView, bannerContainer,
                    previewImage, saveButton, toolbar, titleText);
        }
        // Turns the id left by the break into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_image_preview layout: a banner container,
 * delete, info and share buttons, a preview image and a toolbar. The inflate overloads inflate the
 * layout, optionally attach it, and then call bind. bind looks up every child by id and returns
 * the holder, or throws NullPointerException for the first missing one. The root LinearLayout
 * serves both as getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityImagePreviewBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Bound from ivDelete.
     */
    @NonNull
    public final ImageView deleteButton;

    /**
     * Bound from ivInfo.
     */
    @NonNull
    public final ImageView infoButton;

    /**
     * Bound from ivPreview.
     */
    @NonNull
    public final ImageView previewImage;

    /**
     * Bound from ivShare.
     */
    @NonNull
    public final ImageView shareButton;

    /**
     * The root view itself, not a separate child.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityImagePreviewBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ImageView deleteButton,
            @NonNull ImageView infoButton,
            @NonNull ImageView previewImage,
            @NonNull ImageView shareButton,
            @NonNull LinearLayout contentLayout,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.deleteButton = deleteButton;
        this.infoButton = infoButton;
        this.previewImage = previewImage;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; adding to the parent is a separate step
        // below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id names the view that was not found. Order matters: with both ivInfo and
        // ivShare missing, ivInfo is reported because it is checked first.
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

            id = R.id.ivInfo;
            ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The cast sits after four lookups. A non-LinearLayout root that also lacks, say,
            // ivDelete reports the missing view, while one with all four present throws
            // ClassCastException here.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.tbImagePreview;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityImagePreviewBinding((LinearLayout) rootView, bannerContainer,
                    deleteButton, infoButton, previewImage, shareButton, contentLayout, toolbar);
        }
        // Only a break reaches this line; the resource name makes the exception say which id the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

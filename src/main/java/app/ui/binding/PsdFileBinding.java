/*
 * Gives typed access to the psd_file layout under a LinearLayout root: a toolbar, a title text, a
 * preview image, two text views named as the layers and export buttons, and a FrameLayout for a
 * banner. Field names differ from the layout ids. bind maps tbPSDFile to toolbar, tvTitle to
 * titleText, ivPreview to previewImage, tvLayers to layersButton and tvExport to exportButton, and
 * keeps bannerContainer's name. Lookups run in that order, and the first missing id ends them with
 * an exception.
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

/**
 * View holder for R.layout.psd_file. bind() either resolves every view or throws.
 */
public final class PsdFileBinding {
    /**
     * Typed as the AppCompat Toolbar, so the tbPSDFile element must be that class or a subclass;
     * otherwise the assignment from the generic lookup throws ClassCastException at run time.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final TextView layersButton;

    @NonNull
    public final TextView exportButton;

    /**
     * ActivityPsdLayersBinding uses the same id name. Each binding searches only under its own
     * root, so the shared id does not make them collide.
     */
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    private final LinearLayout rootView;

    private PsdFileBinding(
            @NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull ImageView previewImage,
            @NonNull TextView layersButton,
            @NonNull TextView exportButton,
            @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.previewImage = previewImage;
        this.layersButton = layersButton;
        this.exportButton = exportButton;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PsdFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout params during inflation. The root joins the parent
     * only when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static PsdFileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.psd_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PsdFileBinding bind(@NonNull View rootView) {
        int id;
        // The six lookups share this block. The first null breaks to the throw with id still set
        // to that view's id, so a layout missing both tvLayers and tvExport reports tvLayers.
        missingId: {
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

            id = R.id.ivPreview;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.tvLayers;
            TextView layersButton = ViewBindings.findChildViewById(rootView, id);
            if (layersButton == null) {
                break missingId;
            }

            id = R.id.tvExport;
            TextView exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The root cast runs only after all six children are found, so a wrong root class
            // surfaces only when every id is present.
            return new PsdFileBinding((LinearLayout) rootView, toolbar, titleText, previewImage, layersButton, exportButton, bannerContainer);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_psd_layers layout inside a LinearLayout root: a toolbar, a RecyclerView, a
 * TextView named as a download button, and a banner FrameLayout. The holder only hands back views;
 * it sets no adapter, layout manager or click handler. bind maps tbLayers, rvLayers, tvDownloadZip
 * and bannerContainer to the fields in that order, and throws for the first absent id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.activity_psd_layers. bind() either resolves every view or throws.
 */
public final class ActivityPsdLayersBinding {
    @NonNull
    public final Toolbar toolbar;

    /**
     * Found under the id rvLayers; the element must be a RecyclerView or subclass, since the
     * assignment casts the looked-up view.
     */
    @NonNull
    public final RecyclerView layersRecyclerView;

    @NonNull
    public final TextView downloadZipButton;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    private final LinearLayout rootView;

    private ActivityPsdLayersBinding(
            @NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull RecyclerView layersRecyclerView,
            @NonNull TextView downloadZipButton,
            @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layersRecyclerView = layersRecyclerView;
        this.downloadZipButton = downloadZipButton;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root carries no container layout params. This suits a caller that places
     * the root itself through getRoot.
     */
    @NonNull
    public static ActivityPsdLayersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPsdLayersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_psd_layers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPsdLayersBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a failed null check leaves id pointing at the
        // missing view when the break jumps to the throw.
        int id;
        missingId: {
            id = R.id.tbLayers;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.rvLayers;
            RecyclerView layersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (layersRecyclerView == null) {
                break missingId;
            }

            id = R.id.tvDownloadZip;
            TextView downloadZipButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadZipButton == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // Reached only when all four children were found; the cast still throws if the root is
            // not a LinearLayout.
            return new ActivityPsdLayersBinding((LinearLayout) rootView, toolbar, layersRecyclerView, downloadZipButton, bannerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

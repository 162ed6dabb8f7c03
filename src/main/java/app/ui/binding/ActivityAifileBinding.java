/*
 * Holds typed references to the views of the activity_aifile layout, so callers avoid repeated
 * lookups. Either inflate overload inflates the layout and passes the root to bind. bind finds
 * each required child by id and builds the holder, or throws NullPointerException naming the first
 * id it cannot find. The root must be a LinearLayout; it is returned by getRoot and also stored as
 * contentLayout.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityAifileBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Bound from the view with id ivSave.
     */
    @NonNull
    public final ImageView saveImage;

    @NonNull
    public final PDFView pdfView;

    /**
     * Same object as contentLayout; kept private and exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    private ActivityAifileBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ImageView saveImage,
            @NonNull LinearLayout contentLayout,
            @NonNull PDFView pdfView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.saveImage = saveImage;
        this.contentLayout = contentLayout;
        this.pdfView = pdfView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAifileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAifileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving the inflater the parent with attach false lets it build layout params from the
        // parent without adding the view. The add happens below only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_aifile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAifileBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this labeled block leaves
        // id naming the absent view. Because lookups run in this order, a layout lacking both
        // ivSave and pdfView reports ivSave.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.ivSave;
            ImageView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.pdfView;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.tbAiFile;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ActivityAifileBinding((LinearLayout) rootView, bannerContainer, saveImage,
                    contentLayout, pdfView, toolbar, titleText);
        }
        // getResourceName turns the numeric id into its full resource name for the message. This
        // local shares the label's name, but labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_pdfpreview layout: a banner container,
 * delete, info and share buttons, a PDF viewer and a toolbar. inflate produces the tree and bind
 * resolves each child by id. The first missing child ends binding with a NullPointerException
 * naming it. The root LinearLayout is returned by getRoot and also stored as contentLayout.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityPdfpreviewBinding {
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
     * Bound from ivShare.
     */
    @NonNull
    public final ImageView shareButton;

    /**
     * The root view itself, shared with getRoot.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Bound from pdfPreview, not from pdfView.
     */
    @NonNull
    public final PDFView pdfView;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityPdfpreviewBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ImageView deleteButton,
            @NonNull ImageView infoButton,
            @NonNull ImageView shareButton,
            @NonNull LinearLayout contentLayout,
            @NonNull PDFView pdfView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.deleteButton = deleteButton;
        this.infoButton = infoButton;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.pdfView = pdfView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPdfpreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfpreviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Only layout params come from the parent here; the add happens below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pdfpreview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfpreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before looking it up, so breaking out leaves id on the missing
        // view. Lookups run bannerContainer, ivDelete, ivInfo, ivShare, pdfPreview, tbPDFPreview,
        // and the first absent one is reported.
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

            id = R.id.ivShare;
            ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // The root is cast here, after three lookups, so a wrongly typed root throws
            // ClassCastException before pdfPreview or tbPDFPreview are checked.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.pdfPreview;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.tbPDFPreview;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast again for the private root field; it is the same object as
            // contentLayout.
            return new ActivityPdfpreviewBinding((LinearLayout) rootView, bannerContainer,
                    deleteButton, infoButton, shareButton, contentLayout, pdfView, toolbar);
        }
        // The resource name of the id left by the break becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds a typed reference to the RecyclerView of the language dialog layout, along with its
 * LinearLayout root. inflate() creates the layout and passes the root to bind(), which looks the
 * list up by ID and either returns the holder or throws naming that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.dialog_language. bind() either resolves every view or throws.
 */
public final class DialogLanguageBinding {
    @NonNull
    public final RecyclerView rvLanguages;

    @NonNull
    private final LinearLayout rootView;

    private DialogLanguageBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvLanguages) {
        this.rootView = rootView;
        this.rvLanguages = rvLanguages;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanguageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters during inflation; adding to it is done
        // separately below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLanguageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvLanguages;
            // findChildViewById searches below rootView; a null result breaks out of the labelled
            // block to the throw, whose message uses the resource name of the ID in id.
            RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguages == null) {
                break missingId;
            }

            return new DialogLanguageBinding((LinearLayout) rootView, rvLanguages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_language layout: a LinearLayout root with one TextView, txtLanguage. The inflate
 * overloads and bind follow the same path as the other bindings. Its single lookup either yields
 * the holder or ends in a NullPointerException carrying the resource name of txtLanguage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.item_language. bind() either resolves every view or throws.
 */
public final class ItemLanguageBinding {
    @NonNull
    public final TextView txtLanguage;

    @NonNull
    private final LinearLayout rootView;

    private ItemLanguageBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView txtLanguage) {
        this.rootView = rootView;
        this.txtLanguage = txtLanguage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates without a parent, so the root gets no layout params from any
        // container until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.txtLanguage;
            TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
            if (txtLanguage == null) {
                break missingId;
            }

            // Only the child was null-checked, so this cast is the sole check that the root is a
            // LinearLayout.
            return new ItemLanguageBinding((LinearLayout) rootView, txtLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

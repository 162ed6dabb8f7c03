/*
 * Lists LanguageModel names and highlights the row whose position equals the integer that
 * ResourceUtils returns for LANGUAGE_POS. The highlighted row uses a bold font and the title
 * color, and every other row uses a regular font and grey text. onCreateViewHolder loads both
 * fonts and stores the parent context before any bind runs. onBindViewHolder reads them back
 * through getters that throw if they were never set. The click listener is required here: a tap
 * with no listener set throws instead of being ignored, and each tap passes the model and its
 * bound position to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelix.aipsdepsviewerconverter.R;
import com.evvelix.aipsdepsviewerconverter.model.LanguageModel;

import app.ui.binding.ItemLanguageBinding;
import utils.ResourceUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    /**
     * Public fields behind the checked getters; reading boldTypeface, clickListener or context
     * through its getter before assignment throws.
     */
    public Typeface boldTypeface;
    public LanguageClickListener clickListener;
    public Context context;
    private ArrayList<LanguageModel> languages = new ArrayList();
    /**
     * Read directly in onBindViewHolder with no check; onCreateViewHolder assigns it before any
     * row is bound.
     */
    public Typeface regularTypeface;

    public interface LanguageClickListener {
        void onLanguageClick(LanguageModel languageModel, int position);
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        private ItemLanguageBinding binding;

        public final ItemLanguageBinding getBinding() {
            return this.binding;
        }

        public LanguageViewHolder(ItemLanguageBinding itemView) {
            super(itemView.getRoot());
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.binding = itemView;
        }
    }

    private static final void handleLanguageClick(LanguageAdapter adapter, LanguageModel languageModel, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        // getClickListener throws when setClickListener was never called, so the owner must set a
        // listener before rows can be tapped.
        adapter.getClickListener().onLanguageClick(languageModel, position);
    }

    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final ArrayList<LanguageModel> getLanguages() {
        return this.languages;
    }

    public final void setLanguages(ArrayList<LanguageModel> languages) {
        Intrinsics.checkNotNullParameter(languages, "value");
        // Replaces the list reference without a notify call, so the caller must notify the adapter
        // when the list changes.
        this.languages = languages;
    }

    public final Typeface getBoldTypeface() {
        Typeface typeface = this.boldTypeface;
        if (typeface != null) {
            return typeface;
        }
        Intrinsics.throwUninitializedPropertyAccessException("boldTypeface");
        return null;
    }

    public final void setBoldTypeface(Typeface typeface) {
        Intrinsics.checkNotNullParameter(typeface, "<set-?>");
        this.boldTypeface = typeface;
    }

    public final void setRegularTypeface(Typeface typeface) {
        Intrinsics.checkNotNullParameter(typeface, "<set-?>");
        this.regularTypeface = typeface;
    }

    public final LanguageClickListener getClickListener() {
        LanguageClickListener languageClickListener = this.clickListener;
        if (languageClickListener != null) {
            return languageClickListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("clickListener");
        return null;
    }

    public final void setClickListener(LanguageClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.clickListener = listener;
    }

    public int getItemCount() {
        return getLanguages().size();
    }

    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        LanguageModel languageModel = getLanguages().get(position);
        Intrinsics.checkNotNullExpressionValue(languageModel, "languages[position]");
        holder.getBinding().txtLanguage.setText(languageModel.getName());
        // The lambda captures the position passed to this bind call, not a live adapter position,
        // and the listener receives that value.
        holder.itemView.setOnClickListener(view -> handleLanguageClick(LanguageAdapter.this, languageModel, position, view));
        // The stored language position is shown bold in the title color
        if (ResourceUtils.getInt(getContext(), "LANGUAGE_POS") == position) {
            holder.getBinding().txtLanguage.setTypeface(getBoldTypeface());
            holder.getBinding().txtLanguage.setTextColor(ContextCompat.getColor(getContext(), R.color.titleColor));
            return;
        }
        // Font and color are reset here because a recycled holder may still carry the bold style
        // and title color from a row that was highlighted before.
        holder.getBinding().txtLanguage.setTypeface(this.regularTypeface);
        holder.getBinding().txtLanguage.setTextColor(Color.parseColor("#BFBFBF"));
    }

    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        setContext(context);
        // Both fonts are loaded again each time a holder is created; checkNotNull throws if
        // getFont returns null for either resource.
        Typeface boldTypeface = ResourcesCompat.getFont(getContext(), R.font.av_black);
        Intrinsics.checkNotNull(boldTypeface);
        setBoldTypeface(boldTypeface);
        Typeface regularTypeface = ResourcesCompat.getFont(getContext(), R.font.av_roman);
        Intrinsics.checkNotNull(regularTypeface);
        setRegularTypeface(regularTypeface);
        ItemLanguageBinding binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return new LanguageViewHolder(binding);
    }
}

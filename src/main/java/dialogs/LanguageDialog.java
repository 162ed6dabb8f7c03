/*
 * Lists eleven languages in a RecyclerView inside a dimmed, centered window about five sixths of
 * the screen wide. The constructor builds the LanguageModel list, gives it to a LanguageAdapter
 * along with a click listener, and attaches the adapter under a vertical LinearLayoutManager. A
 * tap saves the tapped position under LANGUAGE_POS through ResourceUtils and applies the language
 * code through LocaleHelper. It then starts MainActivity as the root of a cleared task. The saved
 * position depends on list order, so reordering the list changes what an already saved position
 * means.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.LanguageAdapter;
import databinding.DialogLanguageBinding;

import com.evvelix.aipsdepsviewerconverter.activity.MainActivity;
import com.evvelix.aipsdepsviewerconverter.model.LanguageModel;

import locale.LocaleHelper;
import utils.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LanguageDialog extends Dialog {
    /**
     * Set once during construction. getBinding throws when it is unset.
     */
    public DialogLanguageBinding binding;
    /**
     * Created and filled in setupDialog. getLanguageAdapter throws when it is unset.
     */
    public LanguageAdapter languageAdapter;

    public LanguageDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        DialogLanguageBinding dialogBinding = DialogLanguageBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater, null, false)");
        this.setBinding(dialogBinding);
        this.setContentView(this.getBinding().getRoot());
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());

        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        // The insertion order fixes the positions the adapter reports: English is 0 and Chinese
        // Traditional is 10.
        ArrayList<LanguageModel> languages = new ArrayList<>();

        languages.add(new LanguageModel("English", "en"));
        languages.add(new LanguageModel("Arabic", "ar"));
        languages.add(new LanguageModel("Spanish", "es"));
        languages.add(new LanguageModel("Hindi", "hi"));
        languages.add(new LanguageModel("Japanese", "ja"));
        languages.add(new LanguageModel("Korean", "ko"));
        languages.add(new LanguageModel("Portuguese", "pt"));
        languages.add(new LanguageModel("Russia", "ru"));
        languages.add(new LanguageModel("Thai", "th"));
        // Codes are passed to LocaleHelper unchanged, so these two keep the "-r" region form.
        languages.add(new LanguageModel("Chinese Simplified", "zh-rCN"));
        languages.add(new LanguageModel("Chinese Traditional", "zh-rTW"));
        // Each dialog gets its own adapter. The list and listener are set before the adapter is
        // attached to the RecyclerView below.
        this.setLanguageAdapter(new LanguageAdapter());
        this.getLanguageAdapter().setLanguages(languages);
        this.getLanguageAdapter().setClickListener(new LanguageAdapter.LanguageClickListener() {
            @Override
            public void onLanguageClick(LanguageModel languageModel, int position) {
                Intrinsics.checkNotNullParameter(languageModel, "languageModel");
                // The position is saved before the locale change and restart, so it is stored
                // before MainActivity starts.
                ResourceUtils.putInt(context, "LANGUAGE_POS", position);
                LocaleHelper.setLocale(context, languageModel.getCode());
                Intent intent = new Intent(context, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TASK only works together with
                        // FLAG_ACTIVITY_NEW_TASK. Together they finish the task's current
                        // activities and make MainActivity the new root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The dialog itself is never dismissed here.
                ContextCompat.startActivity(context, intent, null);
            }
        });
        // LinearLayoutManager with only a context lays items out vertically.
        getBinding().rvLanguages.setLayoutManager(new LinearLayoutManager(context));
        getBinding().rvLanguages.setAdapter(getLanguageAdapter());
    }

    public final DialogLanguageBinding getBinding() {
        DialogLanguageBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when setLanguageAdapter was never called. The
     * return null after it is never reached.
     */
    public final LanguageAdapter getLanguageAdapter() {
        LanguageAdapter current = this.languageAdapter;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
            return null;
        }
    }

    public final void setBinding(DialogLanguageBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setLanguageAdapter(LanguageAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.languageAdapter = adapter;
    }
}

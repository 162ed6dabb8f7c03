package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogSaveAsBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Centered dialog with Save and Cancel buttons. The owner reacts to Save through
 * OnSaveAsClickListener.
 */
public final class SaveAsDialog extends Dialog {
    public DialogSaveAsBinding binding;
    private SaveAsDialog.OnSaveAsClickListener saveAsListener;

    public SaveAsDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        DialogSaveAsBinding dialogBinding = (DialogSaveAsBinding)DialogSaveAsBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater,null,false)");
        this.setBinding(dialogBinding);
        // The content is set before the window attributes below are changed. Each getWindow()
        // result is null-checked, so a dialog with no window fails here.
        this.setContentView((View) this.getBinding().getRoot());
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // FLAG_NOT_FOCUSABLE | FLAG_ALT_FOCUSABLE_IM
        window.clearFlags(131080);
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawableResource(17170445);
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setSoftInputMode(16);
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setLayout(-1, -2);
        window.setGravity(17);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // Starts from the window's current attributes so only the fields assigned below change.
        params.copyFrom(window.getAttributes());

        // Width comes from the whole display, not from the context. For example, 1080 px / 1.2 =
        // 900 px. This overrides the width passed to setLayout above.
        double screenWidth = (double)Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        // Plain assignment replaces every flag copied from the window attributes, not just one.
        params.flags = 2;
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setAttributes(params);

        // Save does not dismiss the dialog; that is left to the listener. With no listener set,
        // the tap does nothing.
        getBinding().btnSaveAs.setOnClickListener(v -> {
            if (saveAsListener != null) {
                saveAsListener.onClick();
            }
        });
        getBinding().btnCancel.setOnClickListener(v -> dismiss());
    }

    public final DialogSaveAsBinding getBinding() {
        DialogSaveAsBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogProgressBinding");
            return null;
        }
    }

    public final void setBinding(DialogSaveAsBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Null is rejected, so once set the listener can be replaced but not cleared.
     */
    public final void setOnSaveAsClickListener(SaveAsDialog.OnSaveAsClickListener onSaveAsClick) {
        Intrinsics.checkNotNullParameter(onSaveAsClick, "onSaveAsClick");
        this.saveAsListener = onSaveAsClick;
    }

    public interface OnSaveAsClickListener {
        void onClick();
    }
}

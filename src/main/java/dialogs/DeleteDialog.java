/*
 * Builds a delete confirmation dialog from a generated view binding inflated in the constructor,
 * then shapes its window into a dimmed, centered box about five sixths of the screen wide.
 * setupDialog stores the binding through setBinding and reads it back through getBinding, which
 * throws if it was never set. Callers register a listener with setOnDeleteClickListener, and the
 * Delete button's handler reads it at tap time.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogDeleteBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Centered delete confirmation with Delete and Cancel buttons. The owner reacts to Delete through
 * OnDeleteClickListener.
 */
public final class DeleteDialog extends Dialog {
    /**
     * Set once during construction. getBinding throws when it is unset, but a direct field read
     * would return null instead.
     */
    public DialogDeleteBinding binding;
    /**
     * Null until setOnDeleteClickListener runs. It can be set after the dialog is shown because
     * the click handler reads it at tap time.
     */
    private DeleteDialog.OnDeleteClickListener deleteListener;

    public DeleteDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        // Inflated with no parent and not attached, so setContentView below places the root view.
        DialogDeleteBinding dialogBinding = DialogDeleteBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater,null,false)");
        this.setBinding(dialogBinding);
        // The content is set before the window attributes below are changed. The window is
        // null-checked, so a dialog with no window fails here.
        this.setContentView(this.getBinding().getRoot());
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // Clearing both flags lets the window take focus and interact with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // A copy of the current attributes is edited and written back, so the layout and gravity
        // set above carry over.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());

        // The width uses the system display metrics. For example, 1080 / 1.2 = 900 pixels, which
        // overrides the MATCH_PARENT width set earlier.
        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        // Assigned, not OR-ed, so the copied flags are replaced by FLAG_DIM_BEHIND alone, which
        // makes the 0.7 dim take effect.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        // Delete does not dismiss the dialog; that is left to the listener. With no listener set,
        // the tap does nothing.
        getBinding().btnSaveAs.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onClick();
            }
        });
        getBinding().btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Throws UninitializedPropertyAccessException when setBinding was never called. The return
     * null after it is never reached.
     */
    public final DialogDeleteBinding getBinding() {
        DialogDeleteBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final void setBinding(DialogDeleteBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Replaces any earlier listener. A null argument throws.
     */
    public final void setOnDeleteClickListener(DeleteDialog.OnDeleteClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        /**
         * Called with no arguments on each Delete tap.
         */
        void onClick();
    }
}

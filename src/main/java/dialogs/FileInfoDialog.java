package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import databinding.DialogFileInfoBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Shows the name, modified time, size and path of one file. showFileInfo fills the views and opens
 * the dialog.
 */
public final class FileInfoDialog extends Dialog {
    public DialogFileInfoBinding binding;
    /**
     * Month names and the AM/PM marker follow the default locale at the time the dialog is
     * created.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd,yyyy hh:mm a");

    public FileInfoDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    /**
     * Units are powers of 1024 and integer division truncates. So 1536 gives "1 KB", 5,368,709,120
     * gives "5 GB", and 0 gives "0 B".
     */
    private final String formatFileSize(long size) {
        long KB = 1024L;
        long MB = KB * 1024L;
        long GB = MB * KB;
        // TB is 1024^4 = 1,099,511,627,776, well within long range. Larger sizes stay in TB, so
        // 2048 TB prints as "2048 TB".
        long TB = KB * GB;
        String result;
        if (0L <= size && size < 1024L) {
            result = String.valueOf(size) + " B";
        } else if (1024L <= size && size < MB) {
            result = String.valueOf(size / 1024L) + " KB";
        } else if (MB <= size && size < GB) {
            result = String.valueOf(size / MB) + " MB";
        } else if (GB <= size && size < TB) {
            result = String.valueOf(size / GB) + " GB";
        } else if (size >= TB) {
            result = String.valueOf(size / TB) + " TB";
        } else {
            // negative sizes
            result = String.valueOf(size) + " Bytes";
        }

        return result;
    }

    private final void setupDialog(Context context) {
        DialogFileInfoBinding dialogBinding = (DialogFileInfoBinding)DialogFileInfoBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater, null, false)");
        this.setBinding(dialogBinding);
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
        params.copyFrom(window.getAttributes());

        // Width comes from the whole display: 1080 px / 1.2 = 900 px. This overrides the setLayout
        // width.
        double screenWidth = (double)Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        // Assignment replaces all flags copied from the window attributes.
        params.flags = 2;
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setAttributes(params);
    }

    public final DialogFileInfoBinding getBinding() {
        DialogFileInfoBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final void setBinding(DialogFileInfoBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Fills every view and then calls show() itself, so callers only need to construct the dialog
     * and call this.
     */
    public final void showFileInfo(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        TextView textView = this.getBinding().tvFileName;
        String fileName = file.getName();
        Intrinsics.checkNotNullExpressionValue(fileName, "file.name");
        String trimmedName = StringsKt.trim((CharSequence) fileName).toString();
        // Names that are empty or only whitespace skip the extension strip and are shown
        // untouched.
        boolean hasName = trimmedName.length() > 0;
        String text;
        if (hasName) {
            text = file.getName();
            Intrinsics.checkNotNullExpressionValue(text, "file.name");
            String nameForDot = file.getName();
            Intrinsics.checkNotNullExpressionValue(nameForDot, "file.name");
            // Cuts at the last dot, before the extension. "report.final.pdf" shows "report.final",
            // and ".nomedia" shows as it is.
            int dotIndex = StringsKt.lastIndexOf((CharSequence)nameForDot, ".", nameForDot.length(), false);
            // names without an extension are shown as they are
            if (dotIndex > 0) {
                text = text.substring(0, dotIndex);
                Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            }
        } else {
            text = file.getName();
        }

        String shownText = text;
        textView.setText(shownText);
        textView = this.getBinding().tvDate;
        // For a missing file, lastModified() is 0 and formats as the start of the epoch. length()
        // is also 0, giving "0 B", so nothing fails.
        text = this.dateFormat.format(file.lastModified());
        textView.setText(text);
        textView = this.getBinding().tvSize;
        shownText = "File size: " + formatFileSize(file.length());
        textView.setText(shownText);
        this.getBinding().tvPath.setText("Path: " + file.getAbsolutePath());
        this.show();
    }
}

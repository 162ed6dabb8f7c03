/*
 * Pairs a File with an integer type and a size string, with value equality over all three fields,
 * so instances can be compared or used as hash keys.
 */
package com.evvelix.aipsdepsviewerconverter.model;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryModel {
    private File file;
    private String size;
    private int type;

    public HistoryModel(int type, File file, String size) {
        // A null file or size is rejected here, which lets hashCode call them without null checks.
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(size, "size");
        this.type = type;
        this.file = file;
        this.size = size;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getSize() {
        return this.size;
    }

    public final int getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryModel)) {
            return false;
        }
        HistoryModel historyModel = (HistoryModel) obj;
        // File equality compares pathnames, so two entries for the same path with equal type and
        // size match even when their File objects are separate.
        if (this.type != historyModel.type || !Intrinsics.areEqual(this.file, historyModel.file) || !Intrinsics.areEqual(this.size, historyModel.size)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (((this.type * 31) + this.file.hashCode()) * 31) + this.size.hashCode();
    }

    public String toString() {
        return "HistoryModel(type=" + this.type + ", file=" + this.file + ", size=" + this.size + ')';
    }
}

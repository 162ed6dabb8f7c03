/*
 * Pairs a File with an integer type, with value equality and hashing over both fields.
 */
package com.evvelix.aipsdepsviewerconverter.model;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MyCreationModel {
    private File file;
    private int type;

    public MyCreationModel(int type, File file) {
        // The file must be non-null, because hashCode calls it without a check.
        Intrinsics.checkNotNullParameter(file, "file");
        this.type = type;
        this.file = file;
    }

    public final File getFile() {
        return this.file;
    }

    public final int getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MyCreationModel)) {
            return false;
        }
        MyCreationModel myCreationModel = (MyCreationModel) obj;
        // The type is checked first as a cheap int comparison, before the pathname comparison of
        // the files.
        if (this.type != myCreationModel.type || !Intrinsics.areEqual(this.file, myCreationModel.file)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For example, type 2 gives 62 plus the file's hash.
        return (this.type * 31) + this.file.hashCode();
    }

    public String toString() {
        return "MyCreationModel(type=" + this.type + ", file=" + this.file + ')';
    }
}

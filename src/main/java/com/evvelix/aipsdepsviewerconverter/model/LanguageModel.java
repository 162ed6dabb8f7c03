/*
 * Pairs a display name with a language code and compares instances by both.
 */
package com.evvelix.aipsdepsviewerconverter.model;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageModel {
    private String code;
    private String name;

    /**
     * The name comes first and the code second, and MyApplication relies on this order when it
     * builds its list.
     */
    public LanguageModel(String name, String code) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        this.name = name;
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageModel)) {
            return false;
        }
        LanguageModel languageModel = (LanguageModel) obj;
        // Two entries match only when both name and code are equal, so one code under two names
        // gives two distinct values.
        if (!Intrinsics.areEqual(this.name, languageModel.name) || !Intrinsics.areEqual(this.code, languageModel.code)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Multiplies the name hash by 31 and adds the code hash; both fields are non-null from
        // construction, so no null guard is needed.
        return (this.name.hashCode() * 31) + this.code.hashCode();
    }

    public String toString() {
        return "LanguageModel(name=" + this.name + ", code=" + this.code + ')';
    }
}

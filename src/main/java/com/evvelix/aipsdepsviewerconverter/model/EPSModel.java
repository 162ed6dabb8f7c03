/*
 * Holds a JSON response with a pdfs string, a Boolean status and a message, each mapped by Gson
 * from the key in its @SerializedName and each possibly null. Equality, hashing and the text form
 * cover all three fields.
 */
package com.evvelix.aipsdepsviewerconverter.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EPSModel {
    @SerializedName("pdfs")
    private final String pdfs;
    @SerializedName("status")
    private final Boolean status;
    @SerializedName("message")
    private final String message;

    public EPSModel() {
        // 7 is the mask 1|2|4, so the no-argument constructor leaves all three fields null.
        this(null, null, null, 7, null);
    }

    public EPSModel(String pdfs, String message, Boolean status) {
        this.pdfs = pdfs;
        this.message = message;
        this.status = status;
    }

    // Each set bit in mask replaces the matching argument with null
    public EPSModel(String pdfs, String message, Boolean status, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps pdfs and status but makes message null; the marker argument is
        // never read.
        this((mask & 1) != 0 ? null : pdfs, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : status);
    }

    public final String getPdfs() {
        return this.pdfs;
    }

    public final Boolean getStatus() {
        return this.status;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EPSModel)) {
            return false;
        }
        EPSModel ePSModel = (EPSModel) obj;
        // Fields are compared null-safely, so two instances with the same fields null are equal.
        if (!Intrinsics.areEqual(this.pdfs, ePSModel.pdfs) || !Intrinsics.areEqual(this.message, ePSModel.message) || !Intrinsics.areEqual(this.status, ePSModel.status)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String pdfs = this.pdfs;
        int statusHash = 0;
        // Computes ((h(pdfs) * 31) + h(message)) * 31 + h(status), with null counted as 0, so
        // three null fields give 0.
        int pdfsHash = (pdfs == null ? 0 : pdfs.hashCode()) * 31;
        String message = this.message;
        int combinedHash = (pdfsHash + (message == null ? 0 : message.hashCode())) * 31;
        Boolean status = this.status;
        if (status != null) {
            statusHash = status.hashCode();
        }
        return combinedHash + statusHash;
    }

    public String toString() {
        return "EPSModel(pdfs=" + this.pdfs + ", message=" + this.message + ", status=" + this.status + ')';
    }
}

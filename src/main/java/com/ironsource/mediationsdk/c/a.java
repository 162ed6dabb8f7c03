package com.ironsource.mediationsdk.c;

import com.ironsource.mediationsdk.logger.IronLog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class a {
    private a() {
    }

    // Logs the message as an API error when the object is null
    public static final boolean a(Object obj, String str) {
        Intrinsics.checkNotNullParameter(str, "errorMessage");
        if (obj != null) {
            return true;
        }
        // Logging happens only on the null path, and the false result lets callers skip work that
        // needs the object.
        IronLog.API.error(str);
        return false;
    }
}

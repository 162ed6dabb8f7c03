/* Stand-in for the ad SDK's error (the SDK is not served here): only "no fill" is ever reported. */
package com.ironsource.mediationsdk.logger;

public final class IronSourceError {
    private final String message;

    private IronSourceError(String message) {
        this.message = message;
    }

    public static IronSourceError noFill() {
        return new IronSourceError("No ads to show");
    }

    @Override
    public String toString() {
        return message;
    }
}

/*
 * Implements every ironSource interstitial callback with an empty body, so the interstitial events
 * registered in HistoryActivity's setupInterstitial are received and ignored.
 */
package com.evvelix.aipsdepsviewerconverter.activity

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

class InterstitialAdListener : InterstitialListener {
    override fun onInterstitialAdReady() {

    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {

    }

    override fun onInterstitialAdOpened() {

    }

    override fun onInterstitialAdClosed() {

    }

    override fun onInterstitialAdShowSucceeded() {

    }

    override fun onInterstitialAdShowFailed(error: IronSourceError) {

    }

    override fun onInterstitialAdClicked() {

    }
}

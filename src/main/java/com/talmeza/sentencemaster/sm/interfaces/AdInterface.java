/*
 * A flag tells whether an ad may come first; the listener runs after it.
 */
package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Implemented by activities that may show an ad before running the given action.
 */
public interface AdInterface {
    void actionShowAds(boolean showAd, CustomActionListener actionAfterAds);
}

/*
 * Shares the com.parse package with the library whose static state it clears. Tests call reset
 * after each case and retryAtOnce before a request meant to fail.
 */
package com.parse;

/** Lets the next test's BetsApplication initialise Parse again: Parse's statics outlive a test. */
public final class ParseReset {

    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }

    /** Makes a failing request give up after milliseconds instead of seconds of retries. */
    public static void retryAtOnce() {
        ParseRequest.setDefaultInitialRetryDelay(1);
    }
}

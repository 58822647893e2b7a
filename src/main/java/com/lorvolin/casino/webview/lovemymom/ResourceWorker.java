/*
 * Looks up a string resource through the context stored by ApplicationContext, so it works only
 * after that application's onCreate has run.
 */
package com.lorvolin.casino.webview.lovemymom;

import com.lorvolin.casino.mamka.hearer.arbuz.ApplicationContext;

public final class ResourceWorker
        extends ApplicationContext {
    public static String getResourceString(int resId) {
        return getAppContext().getString(resId);
    }
}

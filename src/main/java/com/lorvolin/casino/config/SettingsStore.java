/*
 * Wraps a Bundle so that each UrlParam is stored as a string under its constant's name. The Bundle
 * passed in is kept and written to directly, so a fragment's arguments change in place.
 */
package com.lorvolin.casino.config;

import android.os.Bundle;

/**
 * Keeps URL parameters in a Bundle, such as a fragment's arguments.
 */
public final class SettingsStore {
    private final Bundle bundle;

    public SettingsStore() {
        this(new Bundle());
    }

    public SettingsStore(Bundle bundle) {
        this.bundle = bundle;
    }

    public void put(UrlParam param, String value) {
        this.bundle.putString(param.name(), value);
    }

    public String get(UrlParam param) {
        return this.bundle.getString(param.name());
    }

    public Bundle getBundle() {
        return this.bundle;
    }
}

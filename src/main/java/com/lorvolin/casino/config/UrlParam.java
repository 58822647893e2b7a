/*
 * Names the string keys that SettingsStore uses in its Bundle.
 */
package com.lorvolin.casino.config;

public enum UrlParam {
    ARGUMENT_URL
}

package com.cyvavik.umovandroid.model.sync;

/**
 * Options of a login's sync.
 */
public class SyncOptions {
}

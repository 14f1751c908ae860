package com.tortenia.pits.services;

/**
 * What LocationService is to an UploadTask besides its ServiceCallback: the listener that gets the
 * upload's result.
 */
public interface TaskCallback extends ResultCallback {
}

package com.tortenia.ruba_pits.pitslocation.ui;

import com.tortenia.ruba_pits.pitslocation.Sticker.DrawMainActivity;

/**
 * The signature pad of a report's thread: a drawing sheet whose Save keeps the signature as a
 * PNG file.
 */
public class Signature extends DrawMainActivity {
}

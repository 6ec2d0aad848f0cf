package com.RenraTo.BahubaliTheBeginning.Listener;

/**
 * Listener field of the photo grid adapters; no callback is made through it.
 */
public interface AdapterListener {
}

/*
 * Adapts Modern UI's three-callback TextWatcher to a single consumer that receives the text once
 * each edit is done.
 */
package com.example.examplemod.skill.gui;

import icyllis.modernui.text.Editable;
import icyllis.modernui.text.TextWatcher;

import java.util.function.Consumer;

/**
 * TextWatcher that hands the new text to one consumer after every change.
 */
public class SimpleTextWatcher implements TextWatcher {
    private final Consumer<CharSequence> onChanged;

    public SimpleTextWatcher(Consumer<CharSequence> onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Editable is a CharSequence, so the live text is passed through as is; the two earlier
        // callbacks do nothing.
        onChanged.accept(s);
    }
}

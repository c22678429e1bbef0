package com.garvira.pay.util;

/** Text being formatted with its cursor position (see TextFormatter). */
public class FormattedInput {
    public String text;
    /**
     * The fields are mutable so a formatter can update text and cursor in place.
     */
    public int cursor;

    public FormattedInput(String text, int cursor) {
        this.text = text;
        this.cursor = cursor;
    }
}

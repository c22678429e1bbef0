/*
 * Orders parameter pairs by key alone, ignoring case and values, so "Amount" and "amount" compare
 * as equal when signing content is sorted.
 */
package com.garvira.pay.util;

import android.util.Pair;

import java.util.Comparator;

final class ParamKeyComparator implements Comparator<Pair<String, String>> {
    public int compareKeys(Pair<String, String> a, Pair<String, String> b) {
        return ((String)a.first).compareToIgnoreCase((String)b.first);
    }

    @Override
    public int compare(Pair<String, String> a, Pair<String, String> b) {
        return compareKeys(a, b);
    }
}

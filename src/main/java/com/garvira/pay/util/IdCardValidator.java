package com.garvira.pay.util;

/** Resident ID number check: 17 digits and a check character (0-9 or X) over ISO 7064 MOD 11-2. */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    public static boolean isValidIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum over the first 17 digits; the 18th character is the check.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes the table, so remainder 2 maps to 'X'. A lowercase x also passes.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}

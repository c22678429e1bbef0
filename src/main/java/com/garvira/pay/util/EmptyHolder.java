package com.garvira.pay.util;

/**
 * Declares a package-private class with no members.
 */
class EmptyHolder {
}

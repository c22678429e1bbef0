/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.garvira.pay.net;

class Reserved {
}

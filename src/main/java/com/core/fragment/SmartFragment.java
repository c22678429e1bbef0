/*
 * Exposes the smartview SmartFragment in this package without adding behavior.
 */
package com.core.fragment;

public abstract class SmartFragment extends com.core.smartview.SmartFragment{}

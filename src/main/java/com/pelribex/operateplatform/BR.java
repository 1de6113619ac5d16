/*
 * Maps binding variable names to the integer ids the bindings switch on.
 */
package com.pelribex.operateplatform;

/**
 * Ids of the binding variables, as the app's mapper names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}

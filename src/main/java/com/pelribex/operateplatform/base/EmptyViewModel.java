/*
 * Adds nothing to BaseViewModel; a concrete view model with no state.
 */
package com.pelribex.operateplatform.base;

public class EmptyViewModel extends BaseViewModel {
}

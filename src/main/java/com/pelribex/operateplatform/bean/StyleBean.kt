/*
 * Pairs required text with an optional color string that may be null.
 */
package com.pelribex.operateplatform.bean

data class StyleBean(val color: String?, val text: String)

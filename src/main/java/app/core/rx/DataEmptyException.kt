/*
 * Error the emitters pass to onError when no usable result exists.
 */
package app.core.rx

class DataEmptyException(message:String?): Exception(message)

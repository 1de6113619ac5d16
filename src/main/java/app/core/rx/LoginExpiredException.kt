/*
 * Error the response emitters raise when the server returns code 1403.
 */
package app.core.rx

class LoginExpiredException(message:String?): Exception(message)

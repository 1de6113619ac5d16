/*
 * Single hook run after a successful check; MobileCheckCallback implements it to continue the
 * phone-number login.
 */
package app.login.auth

interface LoginCallback {
    /**
     * 认证成功后触发
     */
    fun onConfirm()
}

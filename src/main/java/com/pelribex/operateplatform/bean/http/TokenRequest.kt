/*
 * Keeps username and productId as private vals, so Kotlin generates no public getters for them.
 */
package com.pelribex.operateplatform.bean.http

class TokenRequest(private val username:String,private val productId:String)

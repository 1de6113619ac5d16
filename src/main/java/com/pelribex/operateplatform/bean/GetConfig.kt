/*
 * Data holder carrying one mutable string field for an RSA public key.
 */
package com.pelribex.operateplatform.bean

class GetConfig (var RSAPub:String)

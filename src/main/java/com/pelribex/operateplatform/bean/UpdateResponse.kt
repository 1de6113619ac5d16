/*
 * Adds a download URL, a force-update value and a new version, all strings, to the shared base
 * response.
 */
package com.pelribex.operateplatform.bean

import com.google.gson.annotations.SerializedName
import com.pelribex.operateplatform.bean.wx.BaseResponse

class UpdateResponse(
    @SerializedName("appDownUrl")
    var appDownUrl: String,
    @SerializedName("appForceUpdate")
    var appForceUpdate: String,
    @SerializedName("appNewVersion")
    var appNewVersion: String
) : BaseResponse<Any>()

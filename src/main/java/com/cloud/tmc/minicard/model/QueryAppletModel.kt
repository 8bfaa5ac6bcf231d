/*
 * Immutable saved-state applet entry whose fields, including an icon Bitmap, all may be null.
 */
package com.cloud.tmc.minicard.model

import android.graphics.Bitmap

import app.state.SavedStateBase

data class QueryAppletModel(val appId:String?, val logo:String?, val name: String?,val desc:String?,val icon: Bitmap?): SavedStateBase()

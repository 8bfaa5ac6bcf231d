/*
 * Mutable saved-state record of one mini app's id, name, logo and description.
 */
package com.cloud.tmc.minicard.model

import app.state.SavedStateBase

data class MiniCardModel(var miniappId: String, var miniappName: String?, var logoUrl: String?, var miniappDesc: String?):SavedStateBase()

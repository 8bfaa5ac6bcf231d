/*
 * Saved-state pairing of an optional keyword with a list of applets.
 */
package com.cloud.tmc.minicard.model

import app.state.SavedStateBase

data class QueryAppletListModel(val keyWord: String? = null, val list:List<QueryAppletModel>): SavedStateBase()

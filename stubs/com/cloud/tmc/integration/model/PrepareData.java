// Stand-in for the mini-app SDK's PrepareData (com.cloud.tmc.integration.model): what a prepare
// flow reports about the app it prepared (an AppModel).
package com.cloud.tmc.integration.model;

public interface PrepareData {
}

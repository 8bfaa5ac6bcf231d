/*
 * Distinct final activity class inheriting all behavior unchanged from its parent.
 */
package com.cloud.tmc.miniapp.ui.multiprogress;

public final class MiniSubActivity1 extends MiniAppMiniProcessActivity {
}

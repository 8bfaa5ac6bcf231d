// Stand-in for the mini-app SDK's base of the screens a mini-app runs in
// (com.cloud.tmc.miniapp.base.MiniAppBaseActivity).
package com.cloud.tmc.miniapp.base

abstract class MiniAppBaseActivity : BaseActivity()

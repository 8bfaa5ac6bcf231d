package stepapi

import com.cloud.tmc.miniapp.v8.V8Info

/**
 * One step of getting the V8 engine library ready. A step that succeeds tells its chain
 * setFailed(false), which runs the next step; setFailed(true), or no call, ends the chain.
 */
interface V8Step {

    interface Chain {
        fun setFailed(failed: Boolean)
    }

    /**
     * Returns the shared V8Info; whether the chain goes on is signalled only through setFailed.
     */
    fun run(chain: Chain): V8Info
}

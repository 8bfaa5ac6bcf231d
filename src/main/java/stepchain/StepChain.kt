package stepchain

import com.cloud.tmc.miniapp.v8.V8Info
import stepapi.V8Step

/**
 * The steps from index on, sharing one V8Info: when the running step reports success, the step
 * at index runs with the chain after it.
 */
class StepChain(private val steps: List<V8Step>, private val index: Int, @JvmField val v8Info: V8Info) : V8Step.Chain {

    var failed = false
        private set

    override fun setFailed(failed: Boolean) {
        this.failed = failed
        // When index equals steps.size there is no step left, and success just ends the chain.
        if (!failed && index < steps.size) {
            // Runs synchronously, so the whole chain completes inside the first setFailed call.
            steps[index].run(StepChain(steps, index + 1, v8Info))
        }
    }
}

package shared.sdk.common.integration.utils.ext

/** value, or default when value is null or empty. */
fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value

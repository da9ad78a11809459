package util

/** Number input of the expiration pickers: text that is not a number counts as the default. */
object NumberParser {
    fun parseLongOrDefault(text: String, default: Long): Long = text.trim().toLongOrNull() ?: default
}

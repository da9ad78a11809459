package util

/** Parses what the user typed into a picker field; anything that is not a number gives the default. */
object NumberParser {
    fun parseLongOrDefault(text: String, default: Long): Long = text.trim().toLongOrNull() ?: default
}

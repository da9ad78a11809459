package chain.storage

/**
 * A store whose edits stay pending until commit().
 */
interface Committable {
	// True while edits are pending.
	var modified: Boolean

	fun commit()
}

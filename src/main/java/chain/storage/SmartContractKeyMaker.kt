package chain.storage

class SmartContractKeyMaker {

	// ["a", "b"] gives "a_b".
	fun makeKey(keys: List<String>): String = keys.joinToString("_")
}

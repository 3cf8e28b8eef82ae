/*
 * Bus message compared by value: equal ids and equal data make equal messages, and hashCode
 * combines the same two fields, with null data hashing as 0.
 */
package app.core

class Message(val data: Any?, val id: String) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Message) return false
		if (id != other.id) return false
		if (data != other.data) return false
		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + (data?.hashCode() ?: 0)
		return result
	}

	override fun toString() = "Message(id=$id, data=$data)"
}

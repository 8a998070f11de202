package model

/**
 * Where events go: a backend, at a priority, with extras.
 */
class TransportContext(val id: Long, val backendName: String, val priority: Int, val extras: ByteArray?)

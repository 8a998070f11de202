package app.camera.analysis

import com.it_nomads.fluttersecurestorage.ciphers.KeyCipherFunction
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFunction

/**
 * Both cipher factory calls in one role.
 */
interface ContextBoundFactory : KeyCipherFunction, StorageCipherFunction

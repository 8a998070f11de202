package keys

/**
 * The token that grants access to secret key bytes.
 */
class KeyAccess

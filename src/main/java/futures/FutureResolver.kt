package futures

interface FutureResolver {
    /**
     * Keeps [completer] where the future's result comes from; returns a description.
     */
    fun attachCompleter(completer: FutureCompleter): Any?
}

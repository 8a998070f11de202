/*
 * Pairs a print job's index with the plugin it belongs to.
 */
package printing

class PrintJob(val plugin: PrintingPlugin, val index: Int)

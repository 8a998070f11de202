package printing

/**
 * Renders the HTML of a print [job].
 */
class HtmlRenderer(val job: PrintJob)

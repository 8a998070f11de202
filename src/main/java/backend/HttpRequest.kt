/*
 * Bundles a request's target URL, an optional API key and a body of any type.
 */
package backend

import java.net.URL

class HttpRequest(val url: URL, val apiKey: String?, val body: Any?)

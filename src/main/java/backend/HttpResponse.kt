package backend

import java.net.URL

/**
 * The upload backend's response: the status code, a redirect's location and the wait before the
 * next request.
 */
class HttpResponse(val code: Int, val location: URL?, val nextRequestWaitMillis: Long)

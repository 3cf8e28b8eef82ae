// Stand-in for the news back end: serves the app's config endpoint and the site's HTML pages on
// 127.0.0.1 from the files beside this one.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class NewsServer {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val dataDir = File(System.getProperty("stubs.dir") ?: "stubs", "backend")

    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    /** When set, the config endpoint answers with text that is not valid JSON. */
    @Volatile
    var badConfig: Boolean = false

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): NewsServer {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path == "/api/v1/mobile-app/news") {
            val body = if (badConfig) "{\"homePageUrl\": " else File(dataDir, "config.json").readText().replace("{base}", baseUrl)
            send(exchange, 200, "application/json", body)
            return
        }
        // "/" is the home page; any other path maps to pages/<path>.html.
        val page = File(dataDir, "pages" + (if (path == "/") "/index" else path.trimEnd('/')) + ".html")
        if (".." !in path && page.isFile) {
            send(exchange, 200, "text/html; charset=utf-8", page.readText())
        } else {
            send(exchange, 404, "text/html; charset=utf-8", "<html><head></head><body><h1>Not found</h1></body></html>")
        }
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

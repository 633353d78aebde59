// Stands in for Firebase's servers (Firestore, Auth, Storage, Functions) for local runs and tests.
// Usage: java -jar firebase-standin.jar <firebase.properties> <state.json> [<newsletter-folder>]
package standin.firebase

import com.google.gson.JsonObject
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import org.eclipse.jetty.http.HttpHeader
import org.eclipse.jetty.http.UriCompliance
import org.eclipse.jetty.io.Content
import org.eclipse.jetty.server.Handler
import org.eclipse.jetty.server.HttpConfiguration
import org.eclipse.jetty.server.HttpConnectionFactory
import org.eclipse.jetty.server.Request
import org.eclipse.jetty.server.Response
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.util.Callback
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.Properties
import java.util.concurrent.TimeUnit

fun main(args: Array<String>) {
    require(args.size >= 2) { "usage: firebase-standin <firebase.properties> <state.json> [<newsletter-folder>]" }
    val settings = Properties().apply { File(args[0]).inputStream().use { load(it) } }
    val host = settings.getProperty("emulatorHost", "127.0.0.1")
    fun port(key: String) = settings.getProperty(key).toInt()

    val store = Store(File(args[1]), settings.getProperty("projectId"), settings.getProperty("storageBucket")).apply { load() }
    Runtime.getRuntime().addShutdownHook(Thread { store.save() })

    // The SDK's channel pings every 30 s; the default policy (5 min) answers that with GOAWAY too_many_pings.
    val grpc = NettyServerBuilder.forAddress(InetSocketAddress(host, port("firestorePort")))
        .permitKeepAliveTime(1, TimeUnit.SECONDS).permitKeepAliveWithoutCalls(true)
        .addService(Firestore(store)).build().start()
    val auth = Auth(store)
    http(host, port("authPort"), auth::handle)
    http(host, port("storagePort"), Storage(store, "http://$host:${port("storagePort")}")::handle)
    http(host, port("functionsPort"), Functions(store, auth, args.getOrNull(2)?.let(::File))::handle)
    println("firebase-standin ready on $host: auth ${port("authPort")}, firestore ${port("firestorePort")}, storage ${port("storagePort")}, functions ${port("functionsPort")}")
    grpc.awaitTermination()
}

/** One HTTP request, as the handlers see it: the path stays encoded, the query is decoded. */
class Call(val method: String, val path: String, val query: Map<String, String>, val header: (String) -> String?, val body: ByteArray)

class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String? = null, val headers: Map<String, String> = emptyMap())

fun json(status: Int, body: JsonObject, headers: Map<String, String> = emptyMap()) = Reply(status, body.toString().toByteArray(), "application/json", headers)

fun text(status: Int, body: String) = Reply(status, body.toByteArray(), "text/plain")

/** Jetty rather than the JDK's server: the Storage SDK looks its response headers up by their exact case. */
private fun http(host: String, port: Int, handler: (Call) -> Reply) {
    val server = Server()
    // Storage object names arrive with encoded slashes (%2F) in the path.
    val config = HttpConfiguration().apply { uriCompliance = UriCompliance.UNSAFE }
    server.addConnector(ServerConnector(server, HttpConnectionFactory(config)).apply { this.host = host; this.port = port })
    server.handler = object : Handler.Abstract() {
        override fun handle(request: Request, response: Response, callback: Callback): Boolean {
            val query = request.httpURI.query.orEmpty().split('&').filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
            val call = Call(request.method, request.httpURI.path, query, { request.headers.get(it) }, Content.Source.asInputStream(request).readAllBytes())
            val reply = try {
                handler(call)
            } catch (e: Exception) {
                e.printStackTrace()
                text(500, e.message ?: e.toString())
            }
            response.status = reply.status
            reply.type?.let { response.headers.put(HttpHeader.CONTENT_TYPE, it) }
            reply.headers.forEach { (k, v) -> response.headers.put(k, v) }
            response.write(true, ByteBuffer.wrap(reply.body), callback)
            return true
        }
    }
    server.start()
}

/*
 * Res is the root that the generated accessors extend. Each empty nested object scopes one
 * resource kind, and both functions prepend the resource root to a relative path.
 */
package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@OptIn(InternalResourceApi::class)
object Res {

  object drawable

  object string

  object array

  object plurals

  object font

  /**
   * Suspends, and the path "drawable/header.png" resolves to the same file as Res.drawable.header.
   */
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/quaverel.composeapp.generated.resources/$path")

  fun getUri(path: String): String = getResourceUri("composeResources/quaverel.composeapp.generated.resources/$path")
}

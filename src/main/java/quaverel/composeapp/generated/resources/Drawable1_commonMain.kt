/*
 * Declares three drawable resources as lazy extension properties on Res.drawable, and a collect
 * function that files them by name in a map it is given. Each resource has one item with no
 * qualifiers, pointing at an XML file under the MD prefix.
 */
@file:OptIn(InternalResourceApi::class)

package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

internal val Res.drawable.ic_messages: DrawableResource by lazy {
      // Unlike the string items, which give an offset and length into one shared file, these give
      // -1 for both and each name a file of its own.
      DrawableResource("drawable:ic_messages", setOf(ResourceItem(setOf(), "${MD}drawable/ic_messages.xml", -1, -1)))
}

internal val Res.drawable.ic_square_pen: DrawableResource by lazy {
      DrawableResource("drawable:ic_square_pen", setOf(ResourceItem(setOf(), "${MD}drawable/ic_square_pen.xml", -1, -1)))
}

internal val Res.drawable.public_24px: DrawableResource by lazy {
      DrawableResource("drawable:public_24px", setOf(ResourceItem(setOf(), "${MD}drawable/public_24px.xml", -1, -1)))
}

/**
 * Reading each property creates its lazy value. put overwrites any earlier entry under the same
 * name.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  map.put("ic_messages", Res.drawable.ic_messages)
  map.put("ic_square_pen", Res.drawable.ic_square_pen)
  map.put("public_24px", Res.drawable.public_24px)
}

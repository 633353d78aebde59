/*
 * Declares each drawable as a lazily built DrawableResource extension on Res.drawable, then
 * registers all of them by name in a caller's map. Each resource has a single ResourceItem with an
 * empty qualifier set, so it has no locale, theme or density variants. Its path joins MD,
 * "drawable/" and the file name. The collector at the end reads every property, which forces each
 * lazy block in this file to run the first time the combined drawable map is built.
 */
@file:OptIn(InternalResourceApi::class)

package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is the same string that Res.readBytes and Res.getUri prepend, so every path built
 * here resolves under that root and must stay in step with it.
 */
private const val MD: String = "composeResources/quaverel.composeapp.generated.resources/"

@delegate:ResourceContentHash(-1314885089)
internal val Res.drawable.QuaveRel: DrawableResource by lazy {
      // Id is "drawable:" plus the accessor name, and the path is the prefix plus "drawable/" plus
      // the file name with its extension, for example MD + "drawable/QuaveRel.png".
      DrawableResource(
          id = "drawable:QuaveRel",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/QuaveRel.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(646867459)
internal val Res.drawable.QuaveRelAbout: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:QuaveRelAbout",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/QuaveRelAbout.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(-1352539001)
internal val Res.drawable.QuaveRel_Main: DrawableResource by lazy {
      // This path ends in .jpeg rather than .png, so the extension in each path follows the actual
      // file and is not fixed by the resource kind.
      DrawableResource(
          id = "drawable:QuaveRel_Main",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/QuaveRel_Main.jpeg", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(1729989688)
internal val Res.drawable.MountainOutline: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:MountainOutline",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/MountainOutline.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(1258596877)
internal val Res.drawable.facebook: DrawableResource by lazy {
      // This is an .xml file, unlike the bitmap entries above, but the ResourceItem takes the same
      // form and only the path differs.
      DrawableResource(
          id = "drawable:facebook",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/facebook.xml", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(-1868398960)
internal val Res.drawable.facebook_section5: DrawableResource by lazy {
      // The id keeps the name exactly as written, underscore and digit included, giving
      // "drawable:facebook_section5".
      DrawableResource(
          id = "drawable:facebook_section5",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/facebook_section5.xml", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(1595810804)
internal val Res.drawable.header: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:header",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/header.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(1388488545)
internal val Res.drawable.main_icon_announcements: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:main_icon_announcements",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/main_icon_announcements.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(1668604840)
internal val Res.drawable.main_icon_directory: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:main_icon_directory",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/main_icon_directory.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(898227400)
internal val Res.drawable.main_icon_discussions: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:main_icon_discussions",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/main_icon_discussions.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(-1841612482)
internal val Res.drawable.main_icon_groups: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:main_icon_groups",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/main_icon_groups.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(373007792)
internal val Res.drawable.main_icon_help: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:main_icon_help",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/main_icon_help.png", -1, -1),
          )
      )
}

@delegate:ResourceContentHash(-1256377269)
internal val Res.drawable.main_icon_newsletters: DrawableResource by lazy {
      DrawableResource(
          id = "drawable:main_icon_newsletters",
          items = setOf(
              ResourceItem(setOf(), "${MD}drawable/main_icon_newsletters.png", -1, -1),
          )
      )
}

/**
 * Because of this opt-in marker, callers need InternalResourceApi opt-in, which the collectors
 * file gets from its file-level OptIn.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the bare accessor name without the "drawable:" prefix used in the id. For example,
  // "header" maps to the resource whose id is "drawable:header". All thirteen keys are distinct,
  // so no put here overwrites another.
  map.put("QuaveRel", Res.drawable.QuaveRel)
  map.put("QuaveRelAbout", Res.drawable.QuaveRelAbout)
  map.put("QuaveRel_Main", Res.drawable.QuaveRel_Main)
  map.put("MountainOutline", Res.drawable.MountainOutline)
  map.put("facebook", Res.drawable.facebook)
  map.put("facebook_section5", Res.drawable.facebook_section5)
  map.put("header", Res.drawable.header)
  map.put("main_icon_announcements", Res.drawable.main_icon_announcements)
  map.put("main_icon_directory", Res.drawable.main_icon_directory)
  map.put("main_icon_discussions", Res.drawable.main_icon_discussions)
  map.put("main_icon_groups", Res.drawable.main_icon_groups)
  map.put("main_icon_help", Res.drawable.main_icon_help)
  map.put("main_icon_newsletters", Res.drawable.main_icon_newsletters)
}

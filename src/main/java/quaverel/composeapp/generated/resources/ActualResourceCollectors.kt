/*
 * Builds one name-keyed map per resource kind the first time it is read, and exposes each through
 * an extension property on Res. The drawable and string maps are filled by calling collector
 * functions in sequence on the same map, while the string-array, plural and font maps get no
 * entries. Each lazy block runs once, so every later read returns that same map.
 */
@file:OptIn(InternalResourceApi::class)

package quaverel.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Both collectors write into one map, so a drawable name added by the second replaces any entry
 * with that name from the first.
 */
private val allDrawableResourcesLazy: MutableMap<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().also { map ->
        _collectCommonMainDrawable0Resources(map)
        _collectCommonMainDrawable1Resources(map)
    }
 }

/**
 * The property is typed as Map, so callers get no mutating methods through it even though the
 * backing map is mutable.
 */
public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesLazy

/**
 * Filled by nine collectors in turn; a later put with an existing key overwrites the earlier
 * entry, so key uniqueness across the collectors keeps every string resource present.
 */
private val allStringResourcesLazy: MutableMap<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>().also { map ->
        _collectCommonMainString0Resources(map)
        _collectCommonMainString1Resources(map)
        _collectCommonMainString2Resources(map)
        _collectCommonMainString3Resources(map)
        _collectCommonMainString4Resources(map)
        _collectCommonMainString5Resources(map)
        _collectCommonMainString6Resources(map)
        _collectCommonMainString7Resources(map)
        _collectCommonMainString8Resources(map)
    }
 }

public val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesLazy

/**
 * No collector runs in this block, so this map, like the plural and font maps below, is always
 * empty.
 */
private val allStringArrayResourcesLazy: MutableMap<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().also { map ->
    }
 }

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesLazy

private val allPluralStringResourcesLazy: MutableMap<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().also { map ->
    }
 }

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesLazy

private val allFontResourcesLazy: MutableMap<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().also { map ->
    }
 }

public val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesLazy

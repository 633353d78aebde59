/*
 * Four orderings for the directory: first name, last name, section or engagement.
 */
package com.belmefen.quaverel.viewmodel

enum class DirectorySortMode {
    FIRST_NAME,
    LAST_NAME,
    SECTION,
    ENGAGEMENT
}

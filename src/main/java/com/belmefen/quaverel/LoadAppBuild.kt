/*
 * Fetches the minimum version build number, passing a null from the repository straight through.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository

class LoadAppBuild(private val repo: FirebaseRepository) {
    suspend operator fun invoke(): Long? = repo.getMinVersionBuild()
}

/*
 * Uploads raw bytes to a Storage reference as Data, tagging the upload with the given content
 * type.
 */
package com.belmefen.quaverel.data

import dev.gitlive.firebase.storage.Data
import dev.gitlive.firebase.storage.StorageReference
import dev.gitlive.firebase.storage.storageMetadata

suspend fun StorageReference.putByteArray(bytes: ByteArray, contentType: String) {
    putData(Data(bytes), storageMetadata { this.contentType = contentType })
}

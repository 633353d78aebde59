package com.belmefen.quaverel.data

/** A document of [collection] that could not be decoded into its model. */
class DecodingException(val documentId: String, val collection: String, cause: Throwable) :
    Exception("Failed to decode $collection/$documentId: ${cause.message}", cause)

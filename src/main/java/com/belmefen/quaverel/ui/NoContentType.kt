/*
 * A content-type function that returns null for every group passed.
 */
package com.belmefen.quaverel.ui

import com.belmefen.quaverel.model.Group

val NoContentType = { _: Group -> null }

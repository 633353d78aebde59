/*
 * Puts plain text on the AWT system clipboard; the null owner means nothing is notified when
 * another program replaces it.
 */
package com.belmefen.shared.core

import java.awt.Toolkit
import java.awt.datatransfer.StringSelection

/** On the desktop, sharing puts [text] on the system clipboard for the user to paste. */
fun shareText(text: String) {
    Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
}

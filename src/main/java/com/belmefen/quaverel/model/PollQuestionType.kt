package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// kotlinx.serialization maps each entry to/from its SerialName,
// e.g. "shortAnswer" for PollQuestionType.SHORT_ANSWER.
@Serializable
enum class PollQuestionType {
    @SerialName("shortAnswer")    SHORT_ANSWER,
    @SerialName("multipleChoice") MULTIPLE_CHOICE,
    /**
     * The wire name "checkbox" is singular though the entry is CHECKBOXES; changing either breaks
     * stored data.
     */
    @SerialName("checkbox")       CHECKBOXES,
    @SerialName("dropdown")       DROPDOWN;

    /**
     * Every type except SHORT_ANSWER draws from options.
     */
    val hasOptions: Boolean get() = this != SHORT_ANSWER
}

package com.belmefen.quaverel.model

/** The source of a [MainFeedItem]. */
enum class MainFeedKind { ANNOUNCEMENT, DISCUSSION, GROUP, HELP, MESSAGE }

package com.belmefen.quaverel.ui

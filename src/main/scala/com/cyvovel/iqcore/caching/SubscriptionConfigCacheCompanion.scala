package com.cyvovel.iqcore.caching

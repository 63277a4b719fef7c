package com.zenrorio.mobilecmlib.storage

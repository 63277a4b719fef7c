/*
 * Wraps a StateFlow holding the current ComponentActivity, which may be null.
 */
package com.zenrorio.shieldauthlib

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

class AndroidMeta(val flow: StateFlow<ComponentActivity?>)

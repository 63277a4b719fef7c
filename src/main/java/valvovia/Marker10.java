package valvovia;

import androidx.navigation.NavArgs;

/**
 * The navigation arguments of a screen (androidx.navigation.NavArgs), read by navArgs() through
 * the class's static fromBundle.
 */
public interface Marker10 extends NavArgs {}

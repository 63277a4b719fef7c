package valvovia

/** Base of the key input events (KeyPressed). */
abstract class KeyInput

package valvovia

/** Base of the value keys compared by their parts (StringPairKey). */
abstract class BaseKey

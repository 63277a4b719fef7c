package valvovia

/** A position of ThreeStateSwitch; its ordinal is the index of the label and of the switch. */
enum class SwitchPosition { LEFT, CENTER, RIGHT }

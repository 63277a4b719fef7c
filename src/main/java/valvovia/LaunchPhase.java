/*
 * Three launch phases, whose ordinals follow the order Initial, Main, Final.
 */
package valvovia;

public enum LaunchPhase {
    Initial,
    Main,
    Final
}

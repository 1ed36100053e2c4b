/*
 * Declares five screen constants, whose ordinals follow declaration order.
 */
package unnamed;

public enum AppScreen {
    Onboarding,
    Console,
    Connections,
    Messages,
    Thread
}

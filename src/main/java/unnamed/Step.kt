/*
 * Seven steps, Account through Connect; declaration order fixes each ordinal.
 */
package unnamed

enum class Step { Account, Code, Purpose, Access, Power, Pair, Connect }

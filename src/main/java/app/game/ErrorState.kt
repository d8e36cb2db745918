/*
 * Failed game state that carries an error descriptor and prints under the shorter name Error.
 */
package app.game

import app.errors.ErrorDescriptor

internal data class ErrorState(
    val errorDescriptor: ErrorDescriptor
) : GameState() {

    override fun toString() = "Error(errorDescriptor=$errorDescriptor)"
}

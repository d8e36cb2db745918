/*
 * Profile screen state carrying the descriptor shown by profileError; retry clicks act only in
 * this state.
 */
package app.fragment2

import app.errors.ErrorDescriptor

data class ErrorState(val errorDescriptor: ErrorDescriptor) : ProfileState() {
    override fun toString(): String = "Error(errorDescriptor=$errorDescriptor)"
}

/*
 * Header row with the fixed id Long.MIN_VALUE, shared by every header; equality and hashing depend
 * only on the view model it carries.
 */
package app.home

internal class HeaderItem(
    val viewModel: MainViewModel
) : HomeItem(0) {

    override val itemId get() = Long.MIN_VALUE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is HeaderItem && viewModel == other.viewModel
    }

    override fun hashCode(): Int = Long.MIN_VALUE.hashCode() * 31 + viewModel.hashCode()

    override fun toString(): String = "HeaderItem(id=-9223372036854775808, viewModel=$viewModel)"

}

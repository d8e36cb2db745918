/*
 * Suspends while collecting the view model's items, passing each list to the fragment.
 */
package app.home

suspend fun observeItems(f: MainFragment) {
    f.viewModel.items.collect(ItemsCollector(f))
}
